/*
 * Passes the chosen more-action type to the shopping cart unchanged.
 */
package com.evrivex.order.order.ui

/**
 * 更多操作
 */
class MoreActionPopReference(
    private val cart: FragmentOrderShoppingCart
) : (String) -> Unit {
    override fun invoke(type: String) {
        cart.dealMoreAction(type)
    }
}
