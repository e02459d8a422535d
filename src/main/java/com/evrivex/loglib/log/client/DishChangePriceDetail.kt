package com.evrivex.loglib.log.client

/**
 * 菜品改价
 */
data class DishChangePriceDetail(
    override val extra: String? = null

    , val dishId: String
    , val dishName: String
    , val newPrice: String

) : OperationDetail
