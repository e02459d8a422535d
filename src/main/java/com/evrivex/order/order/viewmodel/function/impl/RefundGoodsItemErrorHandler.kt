/*
 * Rolls back the local refund edits when the refund call fails, then passes the error to
 * impl.onError.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean

// refundGoodsItem onError lambda
internal class RefundGoodsItemErrorHandler(
    private val isAll: Boolean,
    private val orderListBean: OrderListBean,
    private val num: Int,
    private val orderBean: OrderBean,
    private val impl: OrderFunctionImpl,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Roll back the local refund changes
        if (isAll) {
            // A full refund changed only dishType and quitDishReason on this row, so they go back
            // to 0 and empty.
            orderListBean.orderGoodsBean.dishType = 0
            orderListBean.orderGoodsBean.quitDishReason = ""
        } else {
            // For a partial refund, num returns to the row and the last entry of both lists is
            // removed, e.g. a row left at 2 after refunding 1 goes back to 3.
            orderListBean.num += num
            orderBean.orderListBeanList.removeAt(orderBean.orderListBeanList.lastIndex)
            orderBean.orderInfoBean!!.list.removeAt(orderBean.orderInfoBean!!.list.lastIndex)
        }
        impl.onError.invoke(it)
    }
}
