package com.evrivex.enginelib.managers

/**
 * 厨房打印
 */
data class KdsProcessMealPrintParams(
    val shopId: String?,
    val orderId: String,
    val dishId: String?,
    val groupId: String? = null
)
