package com.evrivex.order.payment.ui

/**
 * 金额信息相关的数据类
 * 封装支付过程中的各种金额信息
 */
data class PaymentAmountInfo(
    val finalAmount: String,         // 最终金额（字符串形式）
    val totalAmount: String,         // 总金额（字符串形式）
    val tip: String,                 // 小费（字符串形式）
    val tipInCents: Long = 0L,       // 小费（Long类型，单位：分，默认为0）
    val baseAmountInCents: Long = 0L // 基础金额（Long类型，单位：分，默认为0）
)
