package com.evrivex.order.attendance.bean

/**
 * One staff member's attendance totals over the queried range (merchant/account/attend/list).
 */
class AttendanceStatisticsBean {
    var accountId = 0L
    var accountName: String? = null
    //工作时长（分钟）
    var workMinutes = 0L
    //休息时长（分钟）
    var breakMinutes = 0L
}
