/*
 * Holds the order count, amount and two tip totals for one status group.
 */
package com.evrivex.order.online.bean

data class OrderStatisticsVO (
    val orderCount:Int,
    val amount:Int,
    val tip:Int,
    val gtip:Int,
)
