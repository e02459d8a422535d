/*
 * Forwards each order action state to model.onProgress without filtering or changing it.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.common.state.order.OrderActionState

internal class OrderProgressHandler(
    private val model: OrderControlModel
) : (OrderActionState) -> Unit {
    override fun invoke(state: OrderActionState) {
        model.onProgress(state)
    }
}
