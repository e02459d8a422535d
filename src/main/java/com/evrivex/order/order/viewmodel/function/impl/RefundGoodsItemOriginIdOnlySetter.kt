/*
 * Item ext info callback that sets modifyOriginOrderedId to the captured row's goods id in the
 * main order and leaves modifiedDishType unchanged.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder

// refundGoodsItem item ext info lambda
// Sets modifyOriginOrderedId only (no modifiedDishType)
internal class RefundGoodsItemOriginIdOnlySetter(
    private val orderListBean: OrderListBean,
) : (OrderItemEntity.ItemExtInfo) -> Unit {
    override fun invoke(it: OrderItemEntity.ItemExtInfo) {
        it.modifyOriginOrderedId = orderListBean.orderGoodsBean.goodsUniqueIdInMainOrder()
    }
}
