/*
 * Adapts a two-bean callback into a subtractSpecialTag call on the model's function
 * implementation, ignoring the nullable first bean and forwarding the second with the stored num
 * and callback.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.bean.order.OrderListBean

class SubtractSpecialTagCallback(
    private val model: OrderControlModel,
    private val num: Int,
    private val callback: ((Boolean) -> Unit)
) : (OrderListBean?, OrderListBean) -> Unit {
    override fun invoke(p1: OrderListBean?, p2: OrderListBean) {
        model.orderFunctionImpl.subtractSpecialTag(p2, num, callback)
    }
}
