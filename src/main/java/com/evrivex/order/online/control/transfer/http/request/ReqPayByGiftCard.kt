/*
 * Gift card payment request for an order; the card is given by id, and customerId may be null.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqPayByGiftCard(
    val merchantId: String,
    val orderId: String,
    val customerId: String?,
    val cardNumId: String,//卡id
    val userAmount: Int
)
