/*
 * Request to change the tip on a transaction; both trans_no and tip_amount are non-null types, so
 * params() holds no null values.
 */
package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

import com.evrivex.order.utils.payment.codepay.openapi.newapi.RequestBase

/**
 * 小费调整
 */
data class RequestTipAdjustment(
    val trans_no: String,
    val tip_amount: Double
) : RequestBase<RequestTipAdjustment>() {
    override fun params(): Map<String, Any?> {
        return mapOf("trans_no" to trans_no, "tip_amount" to tip_amount)
    }
}
