/*
 * Starts the order model's pay-first step with ResetPayingAction and OpenPosPayPageFirstAction as
 * its two callbacks.
 */
package com.evrivex.order.order.ui

class ToPayFirstAction(private val cart: FragmentOrderShoppingCart) : Function0<Unit> {
  override fun invoke() {
    cart.orderControlModel.toPayFirst(
      ResetPayingAction,
      OpenPosPayPageFirstAction(cart)
    )
  }
}
