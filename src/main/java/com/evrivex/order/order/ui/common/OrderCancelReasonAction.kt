package com.evrivex.order.order.ui.common

import android.content.Context
import com.evrivex.order.golobal.LockOrderManger

class OrderCancelReasonAction(
    private val creator: PosOrderActionsCreator,
    private val context: Context
) : (String) -> Boolean {
    /**
     * Voids the whole order with the chosen reason, then unlocks the void popup if there is one.
     * Always returns true, so the pop closes.
     */
    override fun invoke(reason: String): Boolean {
        creator.voidAllOrder(context, reason)
        creator.voidAllPop?.let {
            LockOrderManger.removeLockedDialog(it)
        }
        return true
    }
}
