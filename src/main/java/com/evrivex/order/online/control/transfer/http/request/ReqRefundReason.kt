/*
 * Request body naming a merchant; type defaults to 2 when omitted.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqRefundReason(
    val merchantId: String,
    val type: Int = 2
)
