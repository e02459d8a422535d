package com.evrivex.order.common.log

/**
 * 自定义异常
 */
class CustomException(
    val code: Int = 0,
    message: String?,
    cause: Throwable? = null
) : Throwable(message, cause)
