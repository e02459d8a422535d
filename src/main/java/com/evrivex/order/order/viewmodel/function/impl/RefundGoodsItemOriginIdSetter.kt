/*
 * Item ext info callback that sets modifiedDishType to 1 and sets modifyOriginOrderedId to the
 * captured row's main-order goods id. RefundGoodsItemOriginIdOnlySetter does the second step
 * alone.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder

// refundGoodsItem item ext info lambda
// Sets modifiedDishType and modifyOriginOrderedId (requires orderListBean)
internal class RefundGoodsItemOriginIdSetter(
    private val orderListBean: OrderListBean,
) : (OrderItemEntity.ItemExtInfo) -> Unit {
    override fun invoke(it: OrderItemEntity.ItemExtInfo) {
        it.modifiedDishType = 1
        it.modifyOriginOrderedId = orderListBean.orderGoodsBean.goodsUniqueIdInMainOrder()
    }
}
