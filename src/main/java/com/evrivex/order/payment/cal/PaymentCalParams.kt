package com.evrivex.order.payment.cal

/**
 * 支付计算输入参数。
 */
class PaymentCalParams(
    /** 当前卡刷金额 */
    var cardPrice: String?,
    /** 现金金额 */
    val cashPrice: String?,
    /** 小费金额 */
    val tipPrice: String?,
    /** 可退款金额 */
    val canRefundPrice: String?,
    /** 交易费 */
    val cardFee: String?
)
