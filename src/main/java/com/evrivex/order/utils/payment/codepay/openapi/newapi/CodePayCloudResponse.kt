package com.evrivex.order.utils.payment.codepay.openapi.newapi

/**
 * CodePay Cloud API响应封装类
 */
data class CodePayCloudResponse<T>(
    val code: String?,

    val msg: String?,

    val sign: String?,

    val psn: String?,

    val data: T?
) {
    /**
     * 判断请求是否成功
     */
    fun isSuccess(): Boolean = code == "0"
}
