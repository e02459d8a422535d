package com.evrivex.order.giftcard.bean

/**
 * [CreateGiftCardOrderDTO]description: 创建礼品卡订单请求数据
 */
data class CreateGiftCardOrderDTO(
    /**商户ID**/
    var merchantId: String? = "",
    /**订单状态**/
    var orderStatus: String? = "",
    /**订单总金额**/
    var totalAmount: String? = "",
    /**交易费用**/
    var transactionFee: String? = "",
    /**用户ID**/
    var userId: String? = "",
    /**用户名称**/
    var userName: String? = ""
)
