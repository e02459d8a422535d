/*
 * Same fields as ReqRefundByFactor4 without cardNumber, with the amount named userAmount.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqRefundByGiftCard(
    val isPos: Boolean,
    val merchantId: String?,
    val orderId: String,
    val customerId: String?,
    val paymentId: String = "",
    val transId: String = "",
    val userAmount: Int,
)
