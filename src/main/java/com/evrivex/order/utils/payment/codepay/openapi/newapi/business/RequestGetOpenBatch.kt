/*
 * Request for the open batch of a merchant_no and terminal_sn pair, both optional.
 */
package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

import com.evrivex.order.utils.payment.codepay.openapi.newapi.RequestBase

/**
 * 获取开放批次
 */
data class RequestGetOpenBatch(
    val merchant_no: String? = null,
    val terminal_sn: String? = null
) : RequestBase<RequestGetOpenBatch>() {
    override fun params(): Map<String, Any?> {
        // Null fields are kept as null map values rather than dropped.
        return mapOf("merchant_no" to merchant_no, "terminal_sn" to terminal_sn)
    }
}
