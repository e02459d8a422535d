package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

// 批次关闭响应
data class ResultBatchClose(
    val batch_no: String?,
    val close_time: String?,
    val settle_list: String?
)
