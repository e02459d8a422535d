package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity

// refundGoodsItem item ext info lambda
// Adds num to modifiedQuality
internal class RefundGoodsItemNumAdder(
    private val num: Int,
) : (OrderItemEntity.ItemExtInfo) -> Unit {
    override fun invoke(it: OrderItemEntity.ItemExtInfo) {
        // A null modifiedQuality counts as 0, so the first call sets it to num.
        it.modifiedQuality = (it.modifiedQuality ?: 0L) + num
    }
}
