/*
 * Implements a predicate that is true for any list bean whose goods have the same goodsUniqueId as
 * the captured bean's goods.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.payment.adapter.goodsUniqueId

internal class InnerDeleteByUniqueIdFilter(
    private val orderListBean: OrderListBean,
) : (OrderListBean) -> Boolean {
    override fun invoke(bean: OrderListBean): Boolean {
        // Both ids are computed per call and compared with equals, not by reference.
        return bean.orderGoodsBean.goodsUniqueId() ==
                orderListBean.orderGoodsBean.goodsUniqueId()
    }
}
