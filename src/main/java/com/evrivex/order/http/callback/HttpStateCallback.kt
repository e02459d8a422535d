/*
 * Receives each phase of a request as it changes.
 */
package com.evrivex.order.http.callback

interface HttpStateCallback {

    fun onStateChange(state: BaseResultState)

}
