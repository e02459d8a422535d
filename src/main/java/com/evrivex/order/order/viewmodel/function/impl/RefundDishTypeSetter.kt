/*
 * Implements a stateless singleton callback that sets an item's modifiedDishType to 1, whatever
 * its previous value.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity.ItemExtInfo

internal object RefundDishTypeSetter : (ItemExtInfo) -> Unit {
    override fun invoke(it: ItemExtInfo) {
        it.modifiedDishType = 1
    }
}
