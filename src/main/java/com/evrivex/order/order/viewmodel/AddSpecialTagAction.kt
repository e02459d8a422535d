/*
 * Adapts the two-list modify callback to add num special tags to the modified list, passing
 * callback straight through.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.bean.order.OrderListBean

class AddSpecialTagAction(
    private val orderControlModel: OrderControlModel,
    private val num: Int,
    private val callback: (success: Boolean) -> Unit
) : ((OrderListBean, OrderListBean) -> Unit) {
    override fun invoke(refund: OrderListBean, modified: OrderListBean) {
        // The refund list is ignored; only modified reaches addSpecialTag.
        orderControlModel.orderFunctionImpl.addSpecialTag(modified, num, callback)
    }
}
