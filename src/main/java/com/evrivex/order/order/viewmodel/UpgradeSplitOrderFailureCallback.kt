/*
 * Wraps a failure callback so the message is always delivered through MainThreadExecutor's
 * main-thread runner, whatever thread calls it.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.utils.MainThreadExecutor

class UpgradeSplitOrderFailureCallback(
    private val onFailed: ((String) -> Unit)
) : (String) -> Unit {
    override fun invoke(message: String) {
        MainThreadExecutor.runOnMainThread {
            onFailed.invoke(message)
        }
    }
}
