/*
 * Voided-payment operation detail recording the order and the reason it was voided.
 */
package com.evrivex.loglib.log.client

data class OrderVoidPaymentDetail(
    // 公共扩展字段
    override val extra: String,
    val orderId: String,
    // 废弃原因
    val voidReason: String
) : OperationDetail
