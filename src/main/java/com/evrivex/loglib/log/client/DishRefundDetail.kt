package com.evrivex.loglib.log.client

/**
 * 菜品退菜日志
 */
data class DishRefundDetail(
    override val extra: String? = null,
    val dishId: String,
    val dishName: String,
    val reason: String,
    val num: String
) : OperationDetail
