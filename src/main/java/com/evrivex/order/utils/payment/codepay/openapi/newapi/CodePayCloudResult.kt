/*
 * Holds a CodePay Cloud call outcome as either Success with data or Error with code, message and
 * an optional exception.
 */
package com.evrivex.order.utils.payment.codepay.openapi.newapi

/**
 * CodePay Cloud API结果封装类
 */
sealed class CodePayCloudResult<out T> {
    data class Success<T>(val data: T) : CodePayCloudResult<T>()
    data class Error(
        val code: String? = null,
        val msg: String? = null,
        val error: CodePayCloudException? = null
    ) : CodePayCloudResult<Nothing>() {
        /**
         * Without an exception an Error is a business error, and with one it is a system error, so
         * exactly one flag is true.
         */
        val isBusinessError: Boolean get() = error == null
        val isSystemError: Boolean get() = error != null
    }
}
