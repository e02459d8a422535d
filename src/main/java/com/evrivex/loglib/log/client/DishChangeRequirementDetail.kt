package com.evrivex.loglib.log.client

/**
 * 菜品要求变更日志
 */
data class DishChangeRequirementDetail(
    override val extra: String,
    val dishId: String,
    val dishName: String,
) : OperationDetail
