/*
 * Carries card, order and amount fields for a refund request; paymentId and transId default to
 * empty strings.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqRefundByFactor4(
    val cardNumber: String,
    val isPos: Boolean,
    val merchantId: String?,
    val orderId: String,
    val customerId: String?,
    val paymentId: String = "",
    val transId: String = "",
    val useAmount: Int,
)
