/*
 * On a successful setServiceFee, merges the returned order into orderBean and then signals a
 * NoListData update with reCalculate true, the same steps as SetGTipSuccessHandler.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderSettingHelper

// setServiceFee onSuccess lambda
internal class SetServiceFeeSuccessHandler(
    private val orderBean: OrderBean,
    private val impl: OrderFunctionImpl,
) : (OrderInfoBean) -> Unit {
    override fun invoke(newOrderInfoBean: OrderInfoBean) {
        // The merge runs before the update so listeners read the merged fees.
        OrderSettingHelper.mergeNewOrderBean(orderBean, newOrderInfoBean)
        impl.onUpdate.invoke(
            OrderUpdateType.NoListData(
                reCalculate = true
            )
        )
    }
}
