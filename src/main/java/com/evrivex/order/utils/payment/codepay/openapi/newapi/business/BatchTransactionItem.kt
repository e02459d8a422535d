package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

// 未结算批次中的一笔交易
data class BatchTransactionItem(
    val trans_no: String?,
    val orig_trans_no: String?,
    val merchant_order_no: String?,
    val trans_type: String?,
    val order_amount: String?,
    val tip_amount: String?,
    val terminal_sn: String?,
    val trans_time: String?,
    val trans_status: Int?
)
