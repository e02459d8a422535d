package com.evrivex.order.order.ui

import android.content.Context
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.order.ui.common.PosOrderActionsCreator

/**
 * Reprint goods action for the current order.
 * Falls back to the current activity when no context is given.
 */
internal class ReprintGoodAction(
    private val c: Context?,
    private val cart: FragmentOrderShoppingCart
) : Function0<Unit> {

    override fun invoke() {
        // The constructor context wins; the current activity is used only when it is null.
        val context = this@ReprintGoodAction.c ?: ActivtyInstance.getInstance().current()
        PosOrderActionsCreator.doActionRePrintGood(context, cart.orderBean,null)
    }
}
