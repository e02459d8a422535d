/*
 * Adapts the two-list modify callback to remove num special tags from the modified list through
 * subtractSpecialTag.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.bean.order.OrderListBean

class DeleteSpecialTagAction(
    private val orderControlModel: OrderControlModel,
    private val num: Int,
    private val callback: (success: Boolean) -> Unit
) : ((OrderListBean, OrderListBean) -> Unit) {
    override fun invoke(refund: OrderListBean, modified: OrderListBean) {
        // refund is unused; callback is passed straight through.
        orderControlModel.orderFunctionImpl.subtractSpecialTag(modified, num, callback)
    }
}
