/*
 * Runs the optional callback if present; with null it does nothing.
 */
package com.evrivex.order.payment.ui

private class OtherVoidCallback(private val callBlock: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        this.callBlock?.invoke()
    }
}
