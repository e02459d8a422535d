/*
 * Holds an order status reply: order id, meal numbers and SMS send result.
 */
package com.evrivex.order.online.control.transfer.http.response

data class OrderStatusResponse(
        val orderId: String?,
        val mealNums: List<MealNum> = emptyList(),
        val smsSendSuccess: Boolean
)
