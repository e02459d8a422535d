/*
 * Holds an order status change request, where merchantId, orderId and status are required and
 * every other field has a default.
 */
package com.evrivex.order.online.control.transfer.http.request

import com.evrivex.order.utils.DeviceUtils

/**
 * deviceId calls DeviceUtils.getSN() whenever the caller leaves it out.
 */
data class ReqOrderStatusBody(
    val userId: Int = 0,
    val merchantId: String,
    val orderId: String,
    val status: String,
    val cancelReason: String = "",
    val cancelReasonType: Int = 0,
    val cancelType: Int = 0,
    val cancelSource: Int = 0,
    val deviceId: String = DeviceUtils.getSN(),
    val isResume: Boolean = true,
    val updateMealDTO: List<UpdateMealDTO> = emptyList()
)
