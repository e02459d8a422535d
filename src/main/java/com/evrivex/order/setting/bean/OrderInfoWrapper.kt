/*
 * Holds one page of OrderEntity results with its paging counts, all of them nullable.
 */
package com.evrivex.order.setting.bean

import com.evrivex.enginelib.entity.OrderEntity

class OrderInfoWrapper (
    val pageNum: Int?,
    val pageSize: Int?,
    val totalPage: Int?,
    val total: Int?,
    val list: List<OrderEntity>?,
)
