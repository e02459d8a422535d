/*
 * Callback that adds num to an item's modifiedQuality, counting a missing value as zero.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity

internal class RefundGoodsQualityAdd(private val num: Int) : (OrderItemEntity.ItemExtInfo) -> Unit {
    override fun invoke(it: OrderItemEntity.ItemExtInfo) {
        // Example: null with num 2 becomes 2; 3 with num 2 becomes 5.
        it.modifiedQuality = ((it.modifiedQuality ?: 0) + num).toLong()
    }
}
