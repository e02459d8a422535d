/*
 * Request body for printing an order's tickets by scheme id; manualPrint defaults to true.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqOrderTicketPrintCommandInfo(
    val manualPrint: Boolean = true,
    val merchantId: String,
    val orderId: String,
    val schemeIds: List<String>
)
