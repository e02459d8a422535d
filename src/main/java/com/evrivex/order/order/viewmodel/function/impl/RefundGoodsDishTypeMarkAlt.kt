/*
 * Callback applied to an item's extension info that sets its modifiedDishType to 1.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity

internal class RefundGoodsDishTypeMarkAlt : (OrderItemEntity.ItemExtInfo) -> Unit {
    override fun invoke(it: OrderItemEntity.ItemExtInfo) {
        it.modifiedDishType = 1
    }
}
