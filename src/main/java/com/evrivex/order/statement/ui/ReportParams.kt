/*
 * Data read by the report page, and Gson uses these property names as the JSON keys.
 */
package com.evrivex.order.statement.ui

data class ReportParams(
    val sn: String,
    val printer: Int,
    val lang: String,
    val merchantId: String,
    val viewerId: String,
    val viewerName: String,
    val authorizerId: String,
    val authorizerName: String
)
