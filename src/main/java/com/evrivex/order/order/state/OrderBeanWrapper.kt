/*
 * Bundles an order with waiter info, an update type and a state wrapper derived from the order.
 */
package com.evrivex.order.order.state

import com.evrivex.order.bean.order.OrderBean

/**
 * Calling copy() with a new orderBean keeps the old orderStateWrapper unless one is passed.
 */
data class OrderBeanWrapper(
    val orderBean: OrderBean,
    val waiterInfo: Pair<String, String> = Pair("", ""),
    val updateType: OrderUpdateType = OrderUpdateType.AllData(
        reCalculate = true,
        saveOrder = true
    ),
    val orderStateWrapper: OrderStateWrapper = OrderStateWrapper.createOrderStateWrapper(orderBean)
)
