/*
 * Sealed failure type: an HTTP error with code and message, or an empty result.
 */
package com.evrivex.order.online.control.transfer.http.error

sealed class HttpException : Exception() {
    class HttpError(val code: Int, val msg: String) : HttpException()
    object Empty : HttpException()
}
