/*
 * Request for the transactions in the open batch, paged by page_num and page_size; params() maps
 * all four optional fields to keys of the same names.
 */
package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

import com.evrivex.order.utils.payment.codepay.openapi.newapi.RequestBase

/**
 * 获取开放批次交易信息
 */
data class RequestGetOpenBatchTransactionList(
    val merchant_no: String? = null,
    val terminal_sn: String? = null,
    val page_num: Int? = null,
    val page_size: Int? = null
) : RequestBase<RequestGetOpenBatchTransactionList>() {
    override fun params(): Map<String, Any?> {
        // All four keys are always present, and an unset field appears as a null value.
        return mapOf(
            "merchant_no" to merchant_no,
            "terminal_sn" to terminal_sn,
            "page_num" to page_num,
            "page_size" to page_size
        )
    }
}
