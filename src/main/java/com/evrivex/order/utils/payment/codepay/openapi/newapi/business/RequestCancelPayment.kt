package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

import com.evrivex.order.utils.payment.codepay.openapi.newapi.RequestBase

/**
 * 交易撤销: the transaction to cancel, by its merchant order number or its trans_no.
 */
data class RequestCancelPayment(
    val merchant_order_no: String? = null,
    val trans_no: String? = null
) : RequestBase<RequestCancelPayment>() {
    override fun params(): Map<String, Any?> {
        return mapOf("merchant_order_no" to merchant_order_no, "trans_no" to trans_no)
    }
}
