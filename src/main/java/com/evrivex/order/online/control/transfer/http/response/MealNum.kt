/*
 * Holds one meal's id, name and usable sale count.
 */
package com.evrivex.order.online.control.transfer.http.response

data class MealNum(
    val mealId: Int,
    val mealName: String,
    val usableSaleNum: Int
)
