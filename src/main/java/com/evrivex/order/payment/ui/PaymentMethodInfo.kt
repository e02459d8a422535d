package com.evrivex.order.payment.ui

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.payment.model.PaymentParamModel

/**
 * 支付方式信息
 */
data class PaymentMethodInfo(
    val payMethod: PayMethodEnum, // 支付方式枚举值
    val payMethodTitle: String?, // 支付方式标题（可空）
    val param: PaymentParamModel?, // 支付参数（可空）
    val cardpointToken: String? = null, // CardPointe Token
    val expiry: String? = null, // 卡有效期
)
