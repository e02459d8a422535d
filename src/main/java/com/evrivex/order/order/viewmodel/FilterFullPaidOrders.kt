/*
 * Resets the view model's check state for the items, then keeps only the orders whose payment
 * status equals FULL_PAID.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.bean.PickupOrderBean

/**
 * 过滤可呼叫的订单数据-已结清状态的订单
 */
fun filterFullPaidOrders(model: PickUpManagerViewModel, orderList: List<PickupOrderBean>): List<OrderBean> {
    // 重置选中状态
    model.resetCheckState(orderList)

    // The reset has already run by this point, even if no order passes the filter.
    return orderList.map { it.orderBean }.filter {
        it.orderInfoBean?.paymentStatus == OrderPaymentStatusEnum.FULL_PAID.status
    }
}
