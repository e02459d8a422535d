package com.evrivex.loglib.log.client

/**
 * 菜品折扣
 */
data class DishApplyDiscountDetail(
    override val extra: String? = null

    , val dishId: String
    , val dishName: String
    , val discount: String

) : OperationDetail
