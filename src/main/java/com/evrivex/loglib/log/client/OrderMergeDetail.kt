package com.evrivex.loglib.log.client

/**
 * Only this detail lets extra be null and omitted.
 */
data class OrderMergeDetail(
    // 公共扩展字段
    override val extra: String? = null,
    // 原订单 ID 数组
    val fromOrderIds: List<String>,
    // 目标订单 ID
    val targetOrderId: String
) : OperationDetail
