package com.evrivex.order.attendance.bean

/**
 * 查询考勤信息
 */
data class ClockQueryBean(
    val merchantId: Long? = null,
    val accountId: Long? = null,
    val startTime: String? = null, // 开始时间
    val endTime: String? = null, // 结束时间
)
