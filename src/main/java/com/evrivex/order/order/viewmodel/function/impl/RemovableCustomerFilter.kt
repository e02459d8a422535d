/*
 * Keeps a split customer only when its customerId is in the given set; a null id matches only a
 * null entry.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity

private class RemovableCustomerFilter(
    private val removableCustomerIds: Set<String?>
) : (OrderSplitCustomerEntity) -> Boolean {

    override fun invoke(it: OrderSplitCustomerEntity): Boolean {
        return removableCustomerIds.contains(it.customerId)
    }
}
