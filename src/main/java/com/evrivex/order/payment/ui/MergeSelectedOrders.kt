/*
 * Takes the items picked in the split-order selection popup and has the fragment's view model
 * merge the matching split orders.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.pop.SelectSplitOrderPop

internal class MergeSelectedOrders(
    private val fragment: ZBSSplitOrderFragment
) : (List<SelectSplitOrderPop.ItemData>) -> Unit {
    override fun invoke(itemList: List<SelectSplitOrderPop.ItemData>) {
        val checkItemMap = itemList.associateBy { it.itemId }
        fragment.mViewModel.mergeOrders(
            orders = fragment.splitList.filter {
                // A split order is kept when its customerId equals some picked itemId, and the
                // result keeps the order of splitList.
                checkItemMap.containsKey(it.customerId)
            },
            singleQuantityMode = fragment.singleQuantityMode
        )
    }
}
