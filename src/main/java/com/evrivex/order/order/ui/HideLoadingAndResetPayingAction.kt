/*
 * Hides the cart's loading indicator and clears the global paying flag; CheckAutoCommitOrderAction
 * passes it as its first callback.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.golobal.GlobalDataManger

class HideLoadingAndResetPayingAction(private val cart: FragmentOrderShoppingCart) : Function0<Unit> {
  override fun invoke() {
    cart.hideLoading()
    GlobalDataManger.isEnterPaying = false
  }
}
