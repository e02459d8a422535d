/*
 * Holds a member's mobile and username for an order; every field except msn is required.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqUpdateCustomerInfo(
    val msn: String = "",
    val userId: String,
    val userName: String,
    val merchantId: String,
    val orderId : String,
    val memberMobile : String,
    val memberUsername : String
)
