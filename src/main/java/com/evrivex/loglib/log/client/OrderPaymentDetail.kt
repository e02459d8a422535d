/*
 * Payment operation detail carrying the order, payment method and amount paid.
 */
package com.evrivex.loglib.log.client

data class OrderPaymentDetail(
    // 公共扩展字段
    override val extra: String,
    val orderId: String,
    // 付款方式
    val paymentType: String,
    // 付款金额
    val amount: Double
) : OperationDetail
