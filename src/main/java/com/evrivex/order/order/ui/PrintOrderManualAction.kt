package com.evrivex.order.order.ui

/**
 * 手动打印小票
 */
class PrintOrderManualAction(private val cart: FragmentOrderShoppingCart): () -> Unit {
    /**
     * Forwards to the order model's manual receipt print with no arguments.
     */
    override fun invoke() {
        cart.orderControlModel.printOrderManual()
    }
}
