/*
 * Forwards split-list errors unchanged to the model's shared onError handler.
 */
package com.evrivex.order.order.viewmodel

internal class OrderSplitListErrorHandler(
    private val model: OrderControlModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.onError(error)
    }
}
