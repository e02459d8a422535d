/*
 * Turns a request failure into a message for the optional onFailed callback: HttpResultError gives
 * its message, or toString when that is null, and any other Throwable gives toString.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.http.callback.HttpResultError

internal class OrderStatusFailureHandler(
    private val onFailed: ((errorMsg: String) -> Unit)?,
): (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (it is HttpResultError) {
            onFailed?.invoke(it.message ?: it.toString())
        } else {
            onFailed?.invoke(it.toString())
        }
    }
}
