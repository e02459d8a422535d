/*
 * Print operation detail recording which order was printed and the print type.
 */
package com.evrivex.loglib.log.client

data class OrderPrintDetail(
    // 公共扩展字段
    override val extra: String,
    val orderId: String,
    // 打印类型
    val printType: String
) : OperationDetail
