/*
 * Groups statistics by order status: paid, open, void and refunded, one OrderStatisticsVO each.
 */
package com.evrivex.order.online.bean

data class OrderStatisticsResult(
val paidOrder:OrderStatisticsVO,
val openOrder:OrderStatisticsVO,
val voidOrder:OrderStatisticsVO,
val refundedOrder:OrderStatisticsVO
)
