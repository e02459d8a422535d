/*
 * Coroutine block that clears the selected cart items and ignores its scope.
 */
package com.evrivex.order.order.viewmodel.function.impl

import kotlinx.coroutines.CoroutineScope

class OrderFunctionImplUpdateGoodsDiscount11(
    private val orderFunctionImpl: OrderFunctionImpl
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Once this runs, no cart items remain selected.
        orderFunctionImpl.cartSelectedContext.clearSelectedCartItems()
    }
}
