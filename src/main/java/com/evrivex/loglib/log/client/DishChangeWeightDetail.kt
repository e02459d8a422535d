package com.evrivex.loglib.log.client

/**
 * 菜品称重变更日志
 */
data class DishChangeWeightDetail(
    override val extra: String? = null,
    val dishId: String,
    val dishName: String,
    val weight: String,
    val amount: String
) : OperationDetail
