/*
 * Turns a yes-or-no answer into a retry: runs the callback only on true, and does nothing on
 * false.
 */
package com.evrivex.order.online.ui

internal class PaymentFailureRetryHandler(
    private val onAbandonPendingUnknownTxnAndRetryOnlineCard: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(abandonAndRetry: Boolean) {
        if (abandonAndRetry) {
            onAbandonPendingUnknownTxnAndRetryOnlineCard()
        }
    }
}
