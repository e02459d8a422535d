/*
 * Forwards split-list update types to model.onUpdate, sharing one update path with the other
 * handlers.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.order.state.OrderUpdateType

internal class OrderSplitListUpdateHandler(
    private val model: OrderControlModel
) : (OrderUpdateType) -> Unit {
    override fun invoke(type: OrderUpdateType) {
        model.onUpdate(type)
    }
}
