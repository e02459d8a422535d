/*
 * Request to look up one transaction by trans_no or merchant_order_no; both are optional and
 * params() passes them under their own names.
 */
package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

import com.evrivex.order.utils.payment.codepay.openapi.newapi.RequestBase

/**
 * 查询交易
 */
data class RequestRecallTransaction(
    val trans_no: String? = null,
    val merchant_order_no: String? = null
) : RequestBase<RequestRecallTransaction>() {
    override fun params(): Map<String, Any?> {
        // Whichever identifier is unset stays in the map as null.
        return mapOf("trans_no" to trans_no, "merchant_order_no" to merchant_order_no)
    }
}
