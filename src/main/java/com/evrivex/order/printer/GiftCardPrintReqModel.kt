/*
 * Holds the fields of a gift card print request: card, order, merchant, refund and transaction
 * identifiers, a signature, and the gift card, order and payment DTOs. serialNumber comes from
 * DeviceUtils.getSN() whenever an instance is built without one.
 */
package com.evrivex.order.printer

import com.evrivex.order.giftcard.bean.CreateGiftCardDTO
import com.evrivex.order.giftcard.bean.CreateGiftCardOrderDTO
import com.evrivex.order.giftcard.bean.MultiplePayDTO
import com.evrivex.order.utils.DeviceUtils

/**
 * Every property has a default, so an instance can be created empty and filled in afterwards.
 */
data class GiftCardPrintReqModel(
    var giftCardId: String? = null, //礼品卡id
    var giftCardOrderId: String? = null, // 礼品卡订单id
    var merchantId: String? = null,// 商户id
    var schemeTypes: List<String>? = null,
    var base64Sign: String? = null, //签名
    var refundId: String? = null,
    var refundType: String? = null,
    var transactionId: String? = null,
    var serialNumber: String = DeviceUtils.getSN(),
    var source: Int = 1,
    var createGiftCardDTO: CreateGiftCardDTO? = null,
    var createGiftCardOrderDTO: CreateGiftCardOrderDTO? = null,
    var multiplePayDTO: MultiplePayDTO? = null
)
