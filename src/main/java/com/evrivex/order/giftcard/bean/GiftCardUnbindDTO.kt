/*
 * Groups a card number with merchant, operator and source details for one unbind request.
 */
package com.evrivex.order.giftcard.bean

data class GiftCardUnbindDTO(
    val cardNumber: String,
    val manageNoPasswordLogin: Boolean,
    val opSource: Int,
    val operatorId: Long,
    val operatorName: String,
    val merchantId:String
)
