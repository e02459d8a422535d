/*
 * Carries order ids plus receive, reject and remark values for a request.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqQROrderSendBody(
    val orderId: String,
    val posOrderId: String,
    val receiveStatus: Int,
    val rejectType: Int,
    val remark: String
)
