package com.evrivex.order.order.ui

import com.evrivex.order.order.state.OrderSidebarActionType

/**
 * onSidebarClickListener
 */
class SidebarClickHandler(private val cart: FragmentOrderShoppingCart): (OrderSidebarActionType) -> Unit {
    /**
     * Wraps the cart's onSidebarClickListener as a function value, passing each sidebar action
     * type through unchanged.
     */
    override fun invoke(actionType: OrderSidebarActionType) {
        cart.onSidebarClickListener(actionType)
    }
}
