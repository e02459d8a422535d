package com.evrivex.order.utils.payment.codepay.openapi.newapi

/**
 * CodePay Cloud 异常类
 */
class CodePayCloudException(message: String, cause: Throwable? = null, val code: String? = null) : Exception(message, cause)
