/*
 * Implements a predicate over goods beans that compares goodsUniqueIdInMainOrder instead of
 * goodsUniqueId, so entries are matched by their identity in the main order.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder

internal class InnerDeleteMainOrderFilter(
    private val orderListBean: OrderListBean
) : (OrderGoodsBean) -> Boolean {
    override fun invoke(goods: OrderGoodsBean): Boolean {
        // The captured bean's id is recomputed for every entry tested.
        return goods.goodsUniqueIdInMainOrder() ==
                orderListBean.orderGoodsBean.goodsUniqueIdInMainOrder()
    }
}
