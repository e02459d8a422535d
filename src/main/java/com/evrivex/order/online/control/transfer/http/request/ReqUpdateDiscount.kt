/*
 * Holds an order's discount as an Int type code plus an Int amount and an Int percent, all
 * required.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqUpdateDiscount(
    val msn: String = "",
    val userId: String,
    val userName: String,
    val merchantId: String,
    val orderId : String,
    val orderDiscountType: Int,
    val orderDiscount: Int,
    val orderDiscountPercent: Int
)
