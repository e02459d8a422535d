package com.evrivex.order.order.ui.common

import com.evrivex.order.golobal.LockOrderManger

/**
 * Closing the void pop without a reason leaves the order, releasing the lock taken when it opened.
 */
class VoidCancelListener : () -> Unit {
    override fun invoke() {
        LockOrderManger.exitOrder("", null)
    }
}
