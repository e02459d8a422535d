/*
 * Implements a callback that adds num to an item's modifiedQuality, starting from num when the
 * field is unset.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity.ItemExtInfo

internal class RefundQualityAdder(
    private val num: Int
): (ItemExtInfo) -> Unit {
    override fun invoke(it: ItemExtInfo) {
        // For example, null with num 2 gives 2, and 3 with num 2 gives 5.
        it.modifiedQuality = (it.modifiedQuality?.plus(num) ?: num).toLong()
    }
}
