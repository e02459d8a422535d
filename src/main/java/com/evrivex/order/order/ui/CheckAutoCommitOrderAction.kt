/*
 * Starts the order model's auto-commit check with two cart-bound callbacks: one hides loading and
 * clears the paying flag, the other opens the pay page.
 */
package com.evrivex.order.order.ui

class CheckAutoCommitOrderAction(private val cart: FragmentOrderShoppingCart) :
  Function0<Unit> {
  override fun invoke() {
    cart.orderControlModel.checkAutoCommitOrder(
      HideLoadingAndResetPayingAction(cart),
      OpenPosPayPageAction(cart)
    )
  }
}
