/*
 * Groups a gift card model, an Int pay type and a nullable pay order id.
 */
package com.evrivex.order.giftcard.bean

data class CreateGiftCardBundle(
    val createGiftCardModel: CreateGiftCardModel, val payType: Int,val giftCardPayOrderId: String?
)
