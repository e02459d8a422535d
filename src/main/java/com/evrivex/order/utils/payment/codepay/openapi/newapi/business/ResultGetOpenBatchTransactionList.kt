/*
 * Holds one page of open-batch transactions with its paging numbers; a null list stays distinct
 * from an empty page.
 */
package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

data class ResultGetOpenBatchTransactionList(
    val total: Int?,                 // 总记录数
    val page_num: Int?,             // 当前页码
    val page_size: Int?,            // 每页大小
    val list: List<BatchTransactionItem>? // 交易列表
)
