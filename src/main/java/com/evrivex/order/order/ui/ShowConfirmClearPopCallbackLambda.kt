/*
 * Wraps a no-argument action so that each invocation runs onConfirm once.
 */
package com.evrivex.order.order.ui

internal class ShowConfirmClearPopCallbackLambda(private val onConfirm: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onConfirm()
    }
}
