/*
 * Same transfer-goods result handling as the other variant: element 0 of the list is merged into
 * the current order, and element 1 is handed to onSuccess.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderSettingHelper

class OrderFunctionImplTransferGoods2(
    private val order: OrderBean,
    private val orderFunctionImpl: OrderFunctionImpl,
    private val onSuccess: (orderBean: OrderInfoBean,) -> Unit
) : (List<OrderInfoBean>) -> Unit {
    override fun invoke(it: List<OrderInfoBean>) {
        // The list needs at least two elements; with fewer, this or the it[1] access throws
        // IndexOutOfBoundsException.
        OrderSettingHelper.mergeNewOrderBean(order, it[0])
        orderFunctionImpl.onUpdate.invoke(
            OrderUpdateType.AllData(saveOrder = true
            )
        )
        onSuccess(it[1],)
    }
}
