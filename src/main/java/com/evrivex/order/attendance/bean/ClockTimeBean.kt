package com.evrivex.order.attendance.bean

/**
 * Fields stay 0, false or null until set; isBreakProcess is true only while breakInId is above 0,
 * and isEndEarly starts at 1.
 */
class ClockTimeBean {
    var merchantId = 0L
    var accountId = 0L
    //是否在休息阶段
    val isBreakProcess: Boolean
        get() = breakInId>0

    /////////////////// 打上班卡的参数返回 ///////////////////
    //上班打卡ID
    var clockInId = 0L
    //开始上班时间
    var clockInTime: String? = null
    //开始上班时间的时间戳
    var clockInTimestamp = 0L

    /////////////////// 休息的参数配置 ///////////////////
    //是否启用休息需求
    var isOpenBreak = false
    //休息Id
    var breakId = 0L
    //休息进行中的ID
    var breakInId = 0L
    //休息中标题
    var breakName: String? = null
    //休息开始时间
    var breakStartTime = 0L
    //休息结束时间
    var breakEndTime = 0L
    //休息时长
    var breakDuration = 0L
    //是否提前结束打卡 0=否; 1=是
    var isEndEarly = 1

    /////////////////// 公共的参数配置 ///////////////////
    //接口该返回当前时间 ， 当前时区的时间
    var nowTime = 0L
    //是否不接单才打下班卡下班
    var isIgnoreOrderClock = 0

}
