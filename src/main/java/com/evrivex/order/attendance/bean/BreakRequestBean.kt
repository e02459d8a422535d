package com.evrivex.order.attendance.bean

// 休息请求
data class BreakRequestBean(
    val merchantId: Long,
    val accountId: Long,
    val clockInId: Long,
    val breakId: Long,
    val breakInId: Long?,
    val inOrOut: Int
)
