/*
 * Receives either the parsed data or the failure of one request.
 */
package com.evrivex.order.online.control.transfer.http.response

interface DataCallback<T>{
    fun onSuccess(data: T)
    fun onFailed(t:Throwable)
}
