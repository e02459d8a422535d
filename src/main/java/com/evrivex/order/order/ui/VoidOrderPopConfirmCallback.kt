/*
 * Confirming the void-order dialog pops the cart screen, whatever list of strings is passed.
 */
package com.evrivex.order.order.ui

/**
 * 作废账单弹窗确认
 */
class VoidOrderPopConfirmCallback(private val cart: FragmentOrderShoppingCart) :
  Function1<List<String>, Unit> {
  override fun invoke(p1: List<String>) {
    cart.popAction()
  }
}
