package com.evrivex.loglib.log.client

/**
 * 菜品删除日志
 */
data class DishRemoveDetail(
    override val extra: String? = null,
    val dishId: String,
    val dishName: String,
) : OperationDetail
