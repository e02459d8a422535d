/*
 * Carries order totals, with separate card, cash and online-pay counts.
 */
package com.evrivex.order.online.bean

data class OrderStatisticsInfo(
    val totalNum: Int,
    val totalSaleCount: Int,
    val cardTotalCount: Int,
    val cashTotalCount: Int,
    val onlinePayTotalCount: Int
)
