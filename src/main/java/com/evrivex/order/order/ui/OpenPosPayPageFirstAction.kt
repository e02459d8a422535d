/*
 * Opens the POS pay page with the cart's own orderBean and no customer id, copying the table-entry
 * flag; unlike OpenPosPayPageAction, it neither hides loading nor checks for a null order.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.Constants
import android.os.Bundle
import com.evrivex.order.ui.AppRouter

class OpenPosPayPageFirstAction(private val cart: FragmentOrderShoppingCart) : Function0<Unit> {
  override fun invoke() {
    val bundle = Bundle().apply {
      putBoolean(Constants.ENTER_FROM_TABLE, cart.requireArguments().getBoolean(Constants.ENTER_FROM_TABLE))
    }
    AppRouter.toPosPayPage(cart.orderBean, null, bundle)
  }
}
