package com.evrivex.order.online.control.model

import com.evrivex.order.http.callback.BaseResultState
import com.evrivex.order.http.callback.HttpStateCallback
import com.evrivex.order.utils.payment.VoidResultCallback

/**
 * Bridges HTTP state changes to a VoidResultCallback. Success reports true with no message, and
 * failure reports false with the state's message. Processing is ignored, so the callback is not
 * called for that state.
 */
class VoidPaymentCallback internal constructor(private val cloudVoidResultCallback: VoidResultCallback) :
    HttpStateCallback {
    override fun onStateChange(state: BaseResultState) {
        when (state) {
            is BaseResultState.Success -> {
                cloudVoidResultCallback.onVoidFinished(true, null)
            }

            is BaseResultState.Failed -> {
                cloudVoidResultCallback.onVoidFinished(false, state.message)
            }

            is BaseResultState.Processing -> {}
        }
    }
}
