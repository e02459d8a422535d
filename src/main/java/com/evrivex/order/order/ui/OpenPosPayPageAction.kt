package com.evrivex.order.order.ui

import android.os.Bundle
import com.evrivex.order.ui.AppRouter

class OpenPosPayPageAction(private val cart: FragmentOrderShoppingCart) : Function0<Unit> {
  override fun invoke() {
    cart.hideLoading()
    val orderBean = cart.orderControlModel.orderBeanData.value?.orderBean
    val bundle = Bundle().apply {
      // requireArguments throws without arguments; a missing key reads as false.
      putBoolean("enter_from_table", cart.requireArguments().getBoolean("enter_from_table"))
    }
    AppRouter.toPosPayPage(orderBean, orderBean?.customerEntity?.customerId, bundle)
    // Navigation has already run with the null order before this toast.
    if (orderBean == null) {
      EmptyOrderBeanRetryToastAction.invoke()
    }
  }
}
