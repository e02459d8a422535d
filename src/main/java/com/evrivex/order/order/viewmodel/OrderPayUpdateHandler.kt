/*
 * Forwards payment update types to model.onUpdate, like the other update handlers here.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.order.state.OrderUpdateType

internal class OrderPayUpdateHandler(
    private val model: OrderControlModel
) : (OrderUpdateType) -> Unit {
    override fun invoke(type: OrderUpdateType) {
        model.onUpdate(type)
    }
}
