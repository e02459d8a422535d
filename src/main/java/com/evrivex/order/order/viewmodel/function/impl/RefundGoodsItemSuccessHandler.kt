/*
 * Handles a successful refund by merging the returned order into orderBean and reporting progress
 * DONE. It then finds the refunded goods in the new order, passes them to onSuccess, and requests
 * a ListData update with recalculation.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
import kotlin.jvm.internal.Ref

// refundGoodsItem onSuccess lambda
internal class RefundGoodsItemSuccessHandler(
    private val orderBean: OrderBean,
    private val impl: OrderFunctionImpl,
    private val realRefundGoods: Ref.ObjectRef<OrderInfoBean.OrderGoodsBean>,
    private val onSuccess: (OrderInfoBean.OrderGoodsBean) -> Unit,
) : (OrderInfoBean) -> Unit {
    override fun invoke(newOrderInfoBean: OrderInfoBean) {
        OrderSettingHelper.mergeNewOrderBean(orderBean, newOrderInfoBean)
        impl.onProgress.invoke(OrderActionState.DONE)
        // The match reads realRefundGoods.element when the callback runs. If list is null or
        // nothing matches, onSuccess is skipped but the update still fires.
        newOrderInfoBean.list?.firstOrNull {
            it.goodsUniqueIdInMainOrder() == realRefundGoods.element.goodsUniqueIdInMainOrder()
        }?.let { onSuccess.invoke(it) }
        impl.onUpdate.invoke(
            OrderUpdateType.ListData(
                reCalculate = true
            ),
        )
    }
}
