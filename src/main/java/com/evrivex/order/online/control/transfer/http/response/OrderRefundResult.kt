/*
 * A refund reply in which only a statusCode of 200 counts as success.
 */
package com.evrivex.order.online.control.transfer.http.response

data class OrderRefundResult(val id: String, val orderSn: String, val statusCode: Int, val statusText: String?, val ticketNum: String) {
    fun isRefundSuccess(): Boolean = statusCode == 200
}
