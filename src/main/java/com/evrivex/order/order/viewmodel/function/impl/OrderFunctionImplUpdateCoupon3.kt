/*
 * Applies a successful coupon update. The returned order info is merged into the order, progress
 * is marked DONE, a refresh without list data is requested, and then the optional callback runs.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderSettingHelper

class OrderFunctionImplUpdateCoupon3(
    private val orderBean: OrderBean,
    private val orderFunctionImpl: OrderFunctionImpl,
    private val onSuccess: (() -> Unit)?
) : (OrderInfoBean) -> Unit {
    override fun invoke(newOrderInfoBean: OrderInfoBean) {
        OrderSettingHelper.mergeNewOrderBean(
            orderBean,
            newOrderInfoBean
        )
        orderFunctionImpl.onProgress.invoke(OrderActionState.DONE)
        // Both flags are passed as true; the list itself is not rebuilt.
        orderFunctionImpl.onUpdate.invoke(OrderUpdateType.NoListData(true, true))
        // A null onSuccess is skipped, so callers may omit it.
        onSuccess?.invoke()
    }
}
