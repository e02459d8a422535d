package com.evrivex.loglib.log.client

/**
 * 菜品拆分日志
 */
data class DishSplitItemDetail(
    override val extra: String? = null,
    val sourceCustomerId: String,
    val targetCustomerIds: List<String>,
    val dishIds: List<String>,
    val dishNames: List<String>,
    val average: Boolean = true
) : OperationDetail
