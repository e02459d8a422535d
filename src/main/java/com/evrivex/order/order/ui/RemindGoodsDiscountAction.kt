package com.evrivex.order.order.ui

/**
 * remindGoodsDiscount
 */
class RemindGoodsDiscountAction(private val cart: FragmentOrderShoppingCart): () -> Unit {
    /**
     * Calls the cart's remindGoodsDiscount each time it is invoked.
     */
    override fun invoke() {
        cart.remindGoodsDiscount()
    }
}
