/*
 * Passes the chosen waiter's shop-user entity to the order model; a null waiter passes null.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.table.bean.WaiterViewModel

/**
 * 选择服务员后更新订单服务员
 */
class WaiterSelectedCallback(private val cart: FragmentOrderShoppingCart) :
  Function1<WaiterViewModel?, Unit> {
  override fun invoke(waiter: WaiterViewModel?) {
    cart.orderControlModel.updateWaiter(waiter?.shopUserEntity)
  }
}
