/*
 * Immutable result holding a nullable transaction time and integer status.
 */
package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

data class ResultTipAdjustment(
    val trans_time: String?,
    val trans_status: Int?
) {}
