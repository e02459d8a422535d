package com.evrivex.order.common.state

/**
 * 计算输入金额携带的参数实体
 */
class PayCardMoneyBean(
    val cashPrice: String,
    val cardFee: String,
    val cardPrice: String
)
