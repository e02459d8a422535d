package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity

// refundGoodsItem item ext info lambda that only sets modifiedDishType
internal object RefundGoodsItemDishTypeReset : (OrderItemEntity.ItemExtInfo) -> Unit {
    /**
     * Same dish-type mark as RefundGoodsItemOriginIdSetter, without the origin link.
     */
    override fun invoke(it: OrderItemEntity.ItemExtInfo) {
        it.modifiedDishType = 1
    }
}
