/*
 * Exposes OrderControlModel to split logic: splitting by food delegates to splitOrderByDivider,
 * and the pending-after-switch flag lives on the model, so it outlives this wrapper.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.order.viewmodel.function.impl.SplitOrderContext

class OrderControlSplitContext internal constructor(
    private val model: OrderControlModel
) : SplitOrderContext {
    override fun splitOrderByFood() {
        model.splitOrderByDivider()
    }

    override fun setPendingSplitAfterSwitch(pending: Boolean) {
        model.pendingSplitAfterSwitch = pending
    }

    override fun hasPendingSplitAfterSwitch(): Boolean = model.pendingSplitAfterSwitch
}
