/*
 * After a successful void, merges the returned order data into the held order, asks for a full
 * list refresh, then reports the saved status map's keys to the caller.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderSettingHelper


internal class VoidOrderSuccessHandler(
    private val orderBean: OrderBean,
    private val orderFunctionImpl: OrderFunctionImpl,
    private val onSuccess: (
        @ParameterName("unvoidedKitchenPIds") List<String>
    ) -> Unit,
    private val originalGoodsStatusMap: HashMap<String, Int>
) : Function1<@ParameterName("newOrderInfoBean") OrderInfoBean, Unit> {

    override fun invoke(newOrderInfoBean: OrderInfoBean) {
        // 合并到源数据中
        OrderSettingHelper.mergeNewOrderBean(orderBean, newOrderInfoBean)

        // 更新列表
        orderFunctionImpl.onUpdate(OrderUpdateType.AllData(true, true))

        // The keys are copied into a new list, so later map changes don't affect it; an empty map
        // gives an empty list.
        onSuccess(originalGoodsStatusMap.keys.toList())
    }

}
