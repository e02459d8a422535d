package com.evrivex.order.attendance.bean

/**
 * 用户下班卡
 * */
data class ClockRequestBean(
    val merchantId: Long,
    //下班打卡人ID
    val accountId: Long,
    //上班打卡ID
    val clockInId: Long? = null,
    //打上班还是打下班
    val inOrOut: Int,
    //是否下班强制打卡
    val isForceClockOut: Int = 0,
    //R_TIP
    val rTip: Long =0L
)
