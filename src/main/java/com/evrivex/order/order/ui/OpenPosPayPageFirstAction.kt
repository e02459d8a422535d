package com.evrivex.order.order.ui

import android.os.Bundle
import com.evrivex.order.ui.AppRouter

class OpenPosPayPageFirstAction(private val cart: FragmentOrderShoppingCart) : Function0<Unit> {
  override fun invoke() {
    val bundle = Bundle().apply {
      putBoolean("enter_from_table", cart.requireArguments().getBoolean("enter_from_table"))
    }
    // Unlike OpenPosPayPageAction, no customer id is passed and loading stays shown.
    AppRouter.toPosPayPage(cart.orderBean, null, bundle)
  }
}
