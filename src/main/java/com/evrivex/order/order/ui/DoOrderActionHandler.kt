/*
 * Forwards an integer action code unchanged to the cart's doOrderAction.
 */
package com.evrivex.order.order.ui

/**
 * doOrderAction
 */
class DoOrderActionHandler(private val cart: FragmentOrderShoppingCart): (Int) -> Unit {
    override fun invoke(action: Int) {
        cart.doOrderAction(action)
    }
}
