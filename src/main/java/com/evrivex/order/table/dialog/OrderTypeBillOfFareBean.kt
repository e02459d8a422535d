package com.evrivex.order.table.dialog

/**
 * 订单类型（标准菜单）
 * @property itemName 项目名称
 * @property itemId 项目id
 */
data class OrderTypeBillOfFareBean(
    val itemName: String = "",
    val itemId: String = "",
)
