/*
 * Follows the same steps as DelayBatchCommitHandler: merge the new OrderInfoBean into the order,
 * then request a list update for the given item positions.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderSettingHelper

internal class DelayCommitHandler(
    private val orderBean: OrderBean,
    private val orderFunctionImpl: OrderFunctionImpl,
    private val itemPositions: List<Int>
) : (OrderInfoBean) -> Unit {

    override fun invoke(it: OrderInfoBean) {
        // The merge comes first so the refreshed rows show the merged data.
        OrderSettingHelper.mergeNewOrderBean(orderBean, it)
        orderFunctionImpl.onUpdate(
            OrderUpdateType.ListData(
                multiPosition = itemPositions.toTypedArray()
            )
        )
    }
}
