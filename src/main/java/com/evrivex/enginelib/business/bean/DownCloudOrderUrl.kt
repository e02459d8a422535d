/*
 * Carries one shop's business-date download response: artifact list, status, error code and
 * expiry.
 */
package com.evrivex.enginelib.business.bean

data class DownCloudOrderUrl(
	val businessDate: String,
	val downloadArtifacts: List<DownloadArtifact>,
	val errorCode: String,
	val expiredAt: Long,
	val message: String,
	val requestId: String,
	val shopId: Int,
	val status: String
)
