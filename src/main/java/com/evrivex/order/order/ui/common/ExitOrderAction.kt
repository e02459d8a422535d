/*
 * Callable object that asks LockOrderManger to exit the order.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.order.golobal.LockOrderManger

object ExitOrderAction : () -> Unit{
    override fun invoke() {
        LockOrderManger.exitOrder("", null)
    }
}
