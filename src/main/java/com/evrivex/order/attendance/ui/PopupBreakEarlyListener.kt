/*
 * Adapts a one-flag callback to a two-flag one by passing the flag and its negation, and does
 * nothing when no callback is given.
 */
package com.evrivex.order.attendance.ui

internal class PopupBreakEarlyListener(
    private val onEarly: ((Boolean, Boolean) -> Unit)?
) : (Boolean) -> Unit {

    override fun invoke(isEarly: Boolean) {
        onEarly?.invoke(isEarly, !isEarly)
    }
}
