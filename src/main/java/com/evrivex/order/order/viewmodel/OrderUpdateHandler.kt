/*
 * Forwards each order update type directly to model.onUpdate with no filtering.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.order.state.OrderUpdateType

internal class OrderUpdateHandler(
    private val model: OrderControlModel
) : (OrderUpdateType) -> Unit {
    override fun invoke(type: OrderUpdateType) {
        model.onUpdate(type)
    }
}
