package com.evrivex.order.attendance.bean

/**
 * 用户账户信息
 * */
data class MerchantAccountBean(
    val email: String? = null,
    val headImg: String? = null,
    val mobile: String? = null,
    val status: Long? = null,
    val username: String? = null
)
