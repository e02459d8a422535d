package com.evrivex.enginelib.business.bean

import java.io.Serializable

/**
账号
 */
data class AccountInfo(
    //  用户表
    /**
     * 用户ID
     */
    val userId: String? = "",
    /**
     * 用户名
     */
    val username: String? = "",
    /**
     * 用户头像
     */
    val headImg: String? = "",
    /**
     * 手机号码
     */
    val mobile: String? = "",
    /**
     * 用户邮箱
     */
    val email: String? = "",
    /**
     * token
     */
    val token: String? = "",
    //  店铺表
    /**
     * 店铺ID
     */
    val shopId: String? = "",
    /**
     * 店铺名称
     */
    val shopName: String? = "",
    /**
     * 店铺头像
     */
    val shopIcon: String? = "",
    /**
     * 时区
     */
    val timeZoneName: String? = "",
    val password: String? = "",
    val isShowPassword: Boolean = false,
    val terminalPublicKey:String?="",
    val orderScene: Int = 0
): Serializable
