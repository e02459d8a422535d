/*
 * Forwards split-list action states to model.onProgress, the same sink that the other progress
 * handlers use.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.common.state.order.OrderActionState

internal class OrderSplitListProgressHandler(
    private val model: OrderControlModel
) : (OrderActionState) -> Unit {
    override fun invoke(state: OrderActionState) {
        model.onProgress(state)
    }
}
