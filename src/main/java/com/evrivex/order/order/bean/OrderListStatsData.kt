/*
 * Pairs a list of order info entries with their aggregate totals; either may be null.
 */
package com.evrivex.order.order.bean

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.OrderListTotalBean

data class OrderListStatsData(var list: List<OrderInfoBean>? = null, var stats: OrderListTotalBean? = null)
