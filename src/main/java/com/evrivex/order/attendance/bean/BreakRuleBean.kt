/*
 * A break rule shown by BreakAdapter; isEndEarly starts at 1, other numbers at 0.
 */
package com.evrivex.order.attendance.bean

class BreakRuleBean {
    var id: Long = 0
    var isPaid: Int = 0
    var breakCount: Long = 0 // 剩余休息次数
    var breakName: String? = null
    var breakDuration: Long = 0
    var merchantId: Long = 0
    var isEndEarly: Int = 1
}
