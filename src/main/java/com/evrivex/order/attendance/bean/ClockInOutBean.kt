package com.evrivex.order.attendance.bean

/**
 * 打卡信息数据实体类
 */
class ClockInOutBean {
    /**
     * Every field defaults to 0, so an unset time or id reads the same as a real zero.
     */
    var accountId: Long = 0 // 打卡员工ID
    var merchantId: Long = 0 // 商户ID
    var inOrOut: Int = 0
    var clockInTime: Long = 0 // 上班打卡时间
    var clockOutTime: Long = 0 // 下班打卡时间
    var clockTime: Long = 0 // 打卡时间
    var breakTime: Long = 0 // 休息时间
    var workTime: Long = 0 // 工作时间
    var todayTime: Long = 0 // 当天工作时间
    var thisTime: Long = 0 // 当前打卡的时间
}
