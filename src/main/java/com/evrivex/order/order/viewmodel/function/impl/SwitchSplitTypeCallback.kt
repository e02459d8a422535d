/*
 * After a switch, runs the impl's splitGoodsWithQuantity only when not switching to amount and a
 * split is pending.
 */
package com.evrivex.order.order.viewmodel.function.impl

private class SwitchSplitTypeCallback(
    private val isSplitToAmount: Boolean,
    private val impl: OrderSplitListFunctionImpl
) : () -> Unit {

    override fun invoke() {
        if (!isSplitToAmount && impl.splitOrderContext.hasPendingSplitAfterSwitch()) {
            impl.splitGoodsWithQuantity()
        }
        // Cleared in both branches, so one pending request acts once.
        impl.splitOrderContext.setPendingSplitAfterSwitch(false)
    }
}
