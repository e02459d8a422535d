/*
 * Success path of a goods discount update. The new order info is merged in, a refresh that
 * includes list data is requested, and the awaiting deferred is completed with null.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderSettingHelper
import kotlinx.coroutines.CompletableDeferred

class OrderFunctionImplUpdateGoodsDiscount14(
    private val orderBean: OrderBean,
    private val orderFunctionImpl: OrderFunctionImpl,
    private val defer: CompletableDeferred<Throwable?>
) : (OrderInfoBean) -> Unit {
    override fun invoke(newOrderInfoBean: OrderInfoBean) {
        OrderSettingHelper.mergeNewOrderBean(
            orderBean,
            newOrderInfoBean
        )
        orderFunctionImpl.onUpdate.invoke(
            OrderUpdateType.ListData()
        )
        // Null signals success to whoever awaits; per CompletableDeferred, a second completion has
        // no effect.
        defer.complete(null)
    }
}
