package com.evrivex.order.table.event

/**
 * 切换到指定tab
 * */
data class TableTabSelected (
    val orderType: Int
)
