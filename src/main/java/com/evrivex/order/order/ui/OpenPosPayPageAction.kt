/*
 * Opens the POS pay page for the order held in the cart's order model and carries over the
 * table-entry flag, or shows the empty-order toast when no order is held.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.Constants
import android.os.Bundle
import com.evrivex.order.ui.AppRouter

class OpenPosPayPageAction(private val cart: FragmentOrderShoppingCart) : Function0<Unit> {
  override fun invoke() {
    cart.hideLoading()
    // Reads the order from the model's live data at call time, not from cart.orderBean.
    val orderBean = cart.orderControlModel.orderBeanData.value?.orderBean
    val bundle = Bundle().apply {
      // requireArguments throws if the cart has no arguments; a missing key reads as false.
      putBoolean(Constants.ENTER_FROM_TABLE, cart.requireArguments().getBoolean(Constants.ENTER_FROM_TABLE))
    }
    // A null order shows this toast instead of navigating.
    if (orderBean == null) {
      EmptyOrderBeanRetryToastAction.invoke()
      return
    }
    AppRouter.toPosPayPage(orderBean, orderBean?.customerEntity?.customerId, bundle)
  }
}
