/*
 * Request body holding a delivery person id and the status type, null without a status.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus

class DeliveryInfoRequest(
    status: OrderDeliveryStatus?,
    val deliveryPersonId: String?
) {
    val deliveryStatus: Int? = status?.type
}
