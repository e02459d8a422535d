/*
 * Names a meal, its specification and a usage count, with all three defaulting to 0.
 */
package com.evrivex.order.online.control.transfer.http.request

data class UpdateMealDTO(
    val mealId: Int = 0,
    val specificationId: Int = 0,
    val useNum: Int = 0
)
