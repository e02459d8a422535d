/*
 * Holds the summary of an open batch for one merchant terminal, including its counts and amount,
 * with every field nullable so that values the response leaves out stay null.
 */
package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

data class ResultGetOpenBatch(
    val batch_no: String?,           // 批次号
    val merchant_no: String?,        // 商户号
    val terminal_sn: String?,        // 终端号
    val batch_status: String?,       // 批次状态
    val open_time: String?,          // 开账时间
    val close_time: String?,         // 结账时间
    val transaction_count: Int?,     // 交易笔数
    val total_amount: Double?        // 交易总金额
)
