package com.evrivex.order.order.ui

import com.evrivex.clientlib.entity.OrderInfoBean

/**
 * Transfer items: navigate to target order.
 * Captures cart and targetOrder.
 */
internal class GoTargetOrderAction(
    private val cart: FragmentOrderShoppingCart,
    private val targetOrder: OrderInfoBean
) : Function0<Unit> {

    override fun invoke() {
        cart.goTargetOrder(targetOrder)
    }
}
