/*
 * Merges a new OrderInfoBean into the order, then requests a list update limited to the given item
 * positions, converted to an array.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderSettingHelper

internal class DelayBatchCommitHandler(
    private val orderBean: OrderBean,
    private val orderFunctionImpl: OrderFunctionImpl,
    private val itemPositions: List<Int>
) : (OrderInfoBean) -> Unit {

    override fun invoke(it: OrderInfoBean) {
        OrderSettingHelper.mergeNewOrderBean(orderBean, it)
        // Only the listed positions are refreshed; an empty list gives an empty array.
        orderFunctionImpl.onUpdate(
            OrderUpdateType.ListData(
                multiPosition = itemPositions.toTypedArray()
            )
        )
    }
}
