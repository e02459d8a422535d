/*
 * Builds the request for the next delivery step: Pending sends Delivering's type, and Delivering
 * sends Completed's type.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus

class DeliveryStatusRequest(status: OrderDeliveryStatus) {
    val deliveryStatus = when(status) {
        OrderDeliveryStatus.Pending -> OrderDeliveryStatus.Delivering.type
        OrderDeliveryStatus.Delivering -> OrderDeliveryStatus.Completed.type

        else -> {}
    }
}
