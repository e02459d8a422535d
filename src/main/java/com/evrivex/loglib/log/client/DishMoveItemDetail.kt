package com.evrivex.loglib.log.client

/**
 * 菜品移动日志
 */
data class DishMoveItemDetail(
    override val extra: String,
    val dishIds: List<String>,
    val dishNames: List<String>
) : OperationDetail
