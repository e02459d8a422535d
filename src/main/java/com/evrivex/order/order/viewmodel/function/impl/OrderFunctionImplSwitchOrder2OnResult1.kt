/*
 * Adapts a switch-order result into the caller's success callback, refreshing all order data
 * before handing on the new order id.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.order.state.OrderUpdateType

class OrderFunctionImplSwitchOrder2OnResult1(
    private val orderFunctionImpl: OrderFunctionImpl,
    private val onSuccess: (reCalGTip: Boolean, curPeopleNum: Int, orderId: String) -> Unit,
    private val reCalGTip: Boolean,
    private val curPeopleNum: Int
) : (String) -> Unit {
    override fun invoke(it: String) {
        orderFunctionImpl.onUpdate.invoke(OrderUpdateType.AllData())
        // The order id string goes out together with the reCalGTip flag and people count that were
        // captured at construction.
        onSuccess(reCalGTip, curPeopleNum, it)
    }
}
