/*
 * Applies a successful discount result: the new order info is merged in, a refresh without list
 * data is triggered, and onSuccess is called.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderSettingHelper

class OrderFunctionImplUpdateDiscount4(
    private val orderBean: OrderBean,
    private val orderFunctionImpl: OrderFunctionImpl,
    private val onSuccess: () -> Unit
) : (OrderInfoBean) -> Unit {
    override fun invoke(newOrderInfoBean: OrderInfoBean) {
        OrderSettingHelper.mergeNewOrderBean(
            orderBean,
            newOrderInfoBean
        )
        // Unlike the coupon success path, this one sends no progress DONE signal before
        // refreshing.
        orderFunctionImpl.onUpdate.invoke(OrderUpdateType.NoListData(true, true))
        onSuccess()
    }
}
