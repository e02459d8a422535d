package com.evrivex.order.payment.ui

import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum

/**
 * 业务数据相关的数据类
 * 封装支付过程中的业务数据
 */
data class PaymentBusinessData(
    val cardResult: CardResultBean?,         // 卡结果（可选）
    val payMethod: PayMethodEnum,            // 支付方式，使用PayMethodEnum枚举
    val totalAmount: String,                 // 总金额（字符串形式）
    val payAmount: String                    // 支付金额（字符串形式）
)
