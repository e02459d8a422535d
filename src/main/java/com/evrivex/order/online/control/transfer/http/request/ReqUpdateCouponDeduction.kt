/*
 * Holds the coupon code for an order; every field except msn must be supplied.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqUpdateCouponDeduction(
    val msn: String = "",
    val userId: String,
    val userName: String,
    val merchantId: String,
    val orderId : String,
    val couponCode : String
)
