package com.evrivex.order.table.event

/**
 * 返回到 Table 页面
 * */
data class ReturnTablePageEvent (
    val orderType: Int
)
