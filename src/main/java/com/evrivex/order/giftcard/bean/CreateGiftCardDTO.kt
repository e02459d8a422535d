package com.evrivex.order.giftcard.bean

/**
 * [CreateGiftCardDTO]description: 创建礼品卡请求数据
 */
data class CreateGiftCardDTO(
    /**奖励金额**/
    var bonusAmount: String? = "0",
    /**卡号**/
    var cardNumber: String? = "",
    /**卡状态**/
    var cardStatus: String? = "0",
    /**商家ID**/
    var merchantId: String? = "",
    /**购买的金额**/
    var purchaseAmount: String? = "0",
    /**ID**/
    var id: String? = "",
    /**用户ID**/
    var userId: String? = "",
    /**用户姓名**/
    var userName: String? = ""
)
