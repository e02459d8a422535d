/*
 * The three request phases, with only a failure carrying a message.
 */
package com.evrivex.order.http.callback

sealed class BaseResultState {

    object Processing : BaseResultState()

    class Failed(val message: String?) : BaseResultState()

    object Success : BaseResultState()

}
