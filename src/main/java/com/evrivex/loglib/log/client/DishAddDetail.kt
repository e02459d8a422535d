package com.evrivex.loglib.log.client

/**
 * 加菜
 */
data class DishAddDetail(
    override val extra: String? = null

    , val dishId: String
    , val dishName: String
    , val quantity: String
    , val unitPrice: String

) : OperationDetail
