/*
 * Carries the merchant and terminal of a CodePay batch close request.
 */
package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

import com.evrivex.order.utils.payment.codepay.openapi.newapi.RequestBase

/**
 * 批次结算
 */
data class RequestBatchClose(
    val merchant_no: String? = null,
    val terminal_sn: String? = null
) : RequestBase<RequestBatchClose>() {
    /**
     * Both values are signed, except that RequestBase.sign() leaves out whichever is null.
     */
    override fun params(): Map<String, Any?> {
        return mapOf("merchant_no" to merchant_no, "terminal_sn" to terminal_sn)
    }
}
