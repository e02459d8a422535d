/*
 * Exposes a pending-split flag and a by-food split action to split callbacks.
 */
package com.evrivex.order.order.viewmodel.function.impl

interface SplitOrderContext {
    fun hasPendingSplitAfterSwitch(): Boolean
    fun setPendingSplitAfterSwitch(pending: Boolean)
    fun splitOrderByFood()
}
