/*
 * Carries a tip update for one order, giving the tip both as an Int and as a percent String.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqUpdateTip(
    val msn: String = "",
    val userId: String,
    val userName: String,
    val merchantId: String,
    val orderId: String,
    val tip: Int,
    val tipPercent: String
)
