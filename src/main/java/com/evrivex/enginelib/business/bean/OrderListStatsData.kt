/*
 * Pairs an order list with its totals; both may be null.
 */
package com.evrivex.enginelib.business.bean

data class OrderListStatsData(
        var list : List<OrderInfoBean>? = null,
        var stats : OrderListTotalBean? = null
)
