/*
 * Routes every thrown error unchanged to the model's onError.
 */
package com.evrivex.order.order.viewmodel

internal class OrderErrorHandler(
    private val model: OrderControlModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.onError(error)
    }
}
