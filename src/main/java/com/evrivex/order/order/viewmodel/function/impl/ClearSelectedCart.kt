/*
 * Delegates to the owner's cartSelectedContext to clear the selected cart items.
 */
package com.evrivex.order.order.viewmodel.function.impl

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.clearSelectedCart(owner: OrderSplitFunctionImpl) {
    owner.cartSelectedContext.clearSelectedCartItems()
}
