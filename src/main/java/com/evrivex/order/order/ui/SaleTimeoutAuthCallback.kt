/*
 * Marks the cart's after-order action as send-and-pay and copies its info center to global data.
 * It then asks GrantManager to authorize timed-out sale lines and gives it ToPayFirstAction to
 * continue with.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingAnOrderActionType
import com.evrivex.order.manager.grants.GrantManager
import com.evrivex.order.manager.grants.stategy.GoodsSaleTimeoutAuthParam
import com.evrivex.order.payment.adapter.isDelayed

class SaleTimeoutAuthCallback(private val cart: FragmentOrderShoppingCart) : ((Boolean) -> Unit) {
  override fun invoke(confirmed: Boolean) {
    cart.afterPlacingAnOrderActionType = AfterPlacingAnOrderActionType.SEND_AND_PAY_ORDER
    // A null info center leaves the previous global value in place.
    cart.infoCenter?.let { GlobalDataManger.tempDataOfInfoCenter = it }
    // 明细超时授权
    GrantManager.onGoodsSaleTimeoutAuth(
      GoodsSaleTimeoutAuthParam(
        cart.orderBean.orderListBeanList?.filter { !it.isOrdered && !it.orderGoodsBean.isDelayed() } ?: listOf(),
        false,
        cart
      ),
      ToPayFirstAction(cart)
    )
  }
}
