/*
 * Passes the failure reason directly to the given split-failure callback.
 */
package com.evrivex.order.order.viewmodel

internal fun notifySplitOrderFailed(
    onSplitOrderFailed: (String) -> Unit,
    reason: String
) {
    onSplitOrderFailed(reason)
}
