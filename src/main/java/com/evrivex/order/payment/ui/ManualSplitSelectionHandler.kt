/*
 * Passes the items chosen in the split-order selection pop to the fragment's manual split,
 * together with the order and dishes captured when this handler was built.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.order.payment.pop.SelectSplitOrderPop

class ManualSplitSelectionHandler(
    private val fragment: ZBSSplitOrderByFoodFragment,
    private val order: OrderSplitCustomerEntity,
    private val dishes: List<OrderInfoBean.OrderGoodsBean>
) : Function1<List<SelectSplitOrderPop.ItemData>, Unit> {

    override fun invoke(selectedItems: List<SelectSplitOrderPop.ItemData>) {
        fragment.handleManualSplit(order, dishes, selectedItems)
    }
}
