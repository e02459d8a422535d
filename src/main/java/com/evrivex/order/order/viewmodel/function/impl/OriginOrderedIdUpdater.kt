/*
 * Sets the ext info's modifyOriginOrderedId to the unique id that the list bean's goods has within
 * the main order.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder

/**
 * 参数bean的orderGoodsBean不为空，所以用非空断言没关系
 */
internal class OriginOrderedIdUpdater(private val orderListBean: OrderListBean) :
    (OrderItemEntity.ItemExtInfo) -> Unit {

    override fun invoke(ext: OrderItemEntity.ItemExtInfo) {
        // The id is read at the time of invocation, not when the updater is built.
        ext.modifyOriginOrderedId = orderListBean.orderGoodsBean.goodsUniqueIdInMainOrder()
    }
}
