/*
 * Carries a card number and member mobile for binding, with operator details; every field is
 * required and non-null.
 */
package com.evrivex.order.giftcard.bean

data class GiftCardBindDTO(
    val cardNumber: String,
    val manageNoPasswordLogin: Boolean,
    val memberMobile: String,
    val opSource: Int,
    val operatorId: Long,
    val operatorName: String,
    val merchantId: String
)
