/*
 * Describes one gift card with read-only number, amount, bonus and id, plus mutable order, refund,
 * signature, status and payment fields that start null.
 */
package com.evrivex.order.giftcard.bean

/**
 * Amount and bonus are nullable strings, not numbers; source defaults to 1 when not given.
 */
data class GiftCard(
    val cardNumber: String?,
    val amount: String?,
    val bonus: String?,
    val cardId: String?,
    var giftCardOrderId: String? = null,
    var base64Sign: String? = null,
    var refundId: String? = null,
    var refundType: String? = null,
    var transactionId: String? = null,
    var cardStatus: String? = null,
    var source: Int = 1,
    var createGiftCardDTO: CreateGiftCardDTO? = null,
    var createGiftCardOrderDTO: CreateGiftCardOrderDTO? = null,

    var multiplePayDTO: MultiplePayDTO? = null // 组装多笔支付数据
)
