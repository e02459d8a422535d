package com.evrivex.order.online.bean

/**
 * @Description: 这是用来获取外卖的订单的筛选参数
 */
data class OnlineOrderFilterParamsKV(
    val label: String,
    val value: Int
)
