/*
 * When invoked, sets the food-time warning device list on the order extension and then attaches
 * that extension to the order info.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.clientlib.entity.OrderInfoExtBean
import com.evrivex.order.bean.order.OrderBean

class UpdateOrderFoodTimeWarnCallback(
    private val ext: OrderInfoExtBean?,
    private val menuIds: MutableList<String>,
    private val orderBean: OrderBean
) : () -> Unit {
    override fun invoke() {
        // If ext is null, the list is dropped and the order's ext is then set to null.
        ext?.orderFoodTimeWarnDevices = menuIds

        orderBean.orderInfoBean.ext = ext
    }
}
