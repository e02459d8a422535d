/*
 * Throwable that keeps the server's result code next to its message.
 */
package com.evrivex.order.http.callback

class HttpResultError(val code: Int, msg: String?) :
    Throwable(msg)
