package com.evrivex.order.order.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the food time warning coroutine in the fragment's lifecycle scope.
 */
internal class FoodTimeWarnLaunchAction(
    private val cart: FragmentOrderShoppingCart,
) : Function0<Unit> {

    /**
     * The lifecycle scope cancels this coroutine once the fragment is destroyed.
     */
    override fun invoke() {
        cart.lifecycleScope.launch(block = foodTimeWarnBlock(cart))
    }
}

/**
 * The coroutine body: stops the food time warning for this cart (see popOrderFoodTimeWarn).
 */
internal fun foodTimeWarnBlock(cart: FragmentOrderShoppingCart): suspend CoroutineScope.() -> Unit =
    { popOrderFoodTimeWarn(cart) }
