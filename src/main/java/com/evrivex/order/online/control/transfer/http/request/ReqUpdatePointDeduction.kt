/*
 * Holds the points to deduct on an order as a String, not a number.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqUpdatePointDeduction(
    val msn: String = "",
    val userId: String,
    val userName: String,
    val merchantId: String,
    val orderId : String,
    val points: String
)
