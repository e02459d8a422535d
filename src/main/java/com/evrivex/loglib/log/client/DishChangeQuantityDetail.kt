package com.evrivex.loglib.log.client

/**
 * 菜品数量变更日志
 */
data class DishChangeQuantityDetail(
    override val extra: String,
    val dishId: String,
    val dishName: String,
    val quantity: String
) : OperationDetail
