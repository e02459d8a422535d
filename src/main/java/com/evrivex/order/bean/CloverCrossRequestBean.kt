package com.evrivex.order.bean

import com.evrivex.order.utils.payment.PlatformType

/**
 * Clover 跨平台调用发起请求req参数
 */
data class CloverCrossRequestBean(
    var originTransId: String? = "",//与原taskId一致
    var tipAmount: Long? = 0, //小费
    var amount: Long? = 0, //支付金额
    var origAuthCode: String? = "", //原订单 authCode
    var platformType: Int = PlatformType.UNKNOWN.value, //发起请求的平台类型
    var snCountMap: Map<String, Int>? = null,
    var orderId: String? = "",//原订单orderId
)
