/*
 * Data that breakInOrOut delivers to its callback; only clockInTime may be null.
 */
package com.evrivex.order.attendance.bean

class BreakInOutBean {
    var accountId: Long = 0
    var merchantId: Long = 0
    var inOrOut: Int = 0
    var isPaid: Int = 0
    var clockInTime: Long? = null
}
