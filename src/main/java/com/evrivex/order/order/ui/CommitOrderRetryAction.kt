/*
 * Re-runs the commit through the cart's order model with the pay flag, uuid and callbacks fixed at
 * construction, so every retry sends the same uuid.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.bean.order.OrderListBean

/**
 * 提交订单
 */
class CommitOrderRetryAction(
    private val cart: FragmentOrderShoppingCart,
    private val toPay: Boolean,
    private val commitUuid: String,
    private val onFailed: () -> Unit,
    private val onSuccess: (orderListCommitted: List<OrderListBean>, isToPay: Boolean, shouldNotify2Cook: Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        cart.orderControlModel.commitOrder(toPay, commitUuid, onFailed, onSuccess)
    }

}
