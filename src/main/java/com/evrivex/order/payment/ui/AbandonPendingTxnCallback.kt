/*
 * Runs the abandon-and-retry action only when invoked with true; false does nothing.
 */
package com.evrivex.order.payment.ui

internal class AbandonPendingTxnCallback(private val onAbandonPendingUnknownTxnAndRetry: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(bool: Boolean) {
        if (bool) {
            this.onAbandonPendingUnknownTxnAndRetry()
        }
    }
}
