/*
 * Merges a new OrderInfoBean into the order, marks the action DONE, and requests a recalculated
 * update without list data. Last of all it runs the optional success action.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderSettingHelper

internal class CancelCouponSuccessHandler(
        private val orderBean: OrderBean,
        private val orderFunctionImpl: OrderFunctionImpl,
        private val onSuccess: (() -> Unit)?
) : (OrderInfoBean) -> Unit {
    override fun invoke(newOrderInfoBean: OrderInfoBean) {
        // The merge runs first, so the progress and update callbacks see the merged order.
        OrderSettingHelper.mergeNewOrderBean(orderBean, newOrderInfoBean)
        orderFunctionImpl.onProgress(OrderActionState.DONE)
        orderFunctionImpl.onUpdate(OrderUpdateType.NoListData(reCalculate = true))
        onSuccess?.invoke()
    }
}
