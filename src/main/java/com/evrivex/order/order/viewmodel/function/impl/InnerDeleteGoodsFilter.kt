/*
 * Implements a predicate over bare goods beans that matches when an entry's goodsUniqueId equals
 * that of the goods inside the captured list bean.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.payment.adapter.goodsUniqueId

internal class InnerDeleteGoodsFilter(
    private val orderListBean: OrderListBean
) : (OrderGoodsBean) -> Boolean {
    override fun invoke(it: OrderGoodsBean): Boolean {
        // This tests the goods bean directly, not a wrapping OrderListBean.
        return it.goodsUniqueId() == orderListBean.orderGoodsBean.goodsUniqueId()
    }
}
