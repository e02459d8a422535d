/*
 * Callback that reports a request's outcome in one call, with an error or data.
 */
package com.evrivex.order.http

interface HttpCallback2<T> {
    fun onResponse(e: Throwable?, data: T?)
}
