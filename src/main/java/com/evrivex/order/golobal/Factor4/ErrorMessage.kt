/*
 * Carries an error's code, its brief and in-depth messages, and a rejection id as text.
 */
package com.evrivex.order.golobal.Factor4

data class ErrorMessage(
	val briefMessage: String,
	val errorCode: String,
	val inDepthMessage: String,
	val rejectionId: String
)
