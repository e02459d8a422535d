package com.evrivex.order.attendance.bean

/**
 * 用户打卡配置
 * */
data class MerchantAccountPinCodeBean(
    //商家id,
    var merchantId:Long = 0L,
    //用户id,
    var accountId:Long = 0L,
    //用户昵称,
    var nickName:String? = null,
    //层级
    var level:Long = 0L,
    //打卡密码
    var pinCode:String? = null,
    //密码长度
    var pinCodeLength:Long = 0L
)
