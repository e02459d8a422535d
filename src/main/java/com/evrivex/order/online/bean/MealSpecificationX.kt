/*
 * Immutable record of one named, priced specification linked to a meal and merchant.
 */
package com.evrivex.order.online.bean

data class MealSpecificationX(
    val createTime: Long,
    val id: Int,
    val mealId: Int,
    val merchantId: Int,
    val name: String,
    val price: Int,
    val updateTime: Long
)
