/*
 * Order payment status report; deviceId comes from DeviceUtils.getSN() on each construction that
 * omits it.
 */
package com.evrivex.order.online.control.transfer.http.request

import com.evrivex.order.utils.DeviceUtils

data class ReqPayStatusBody(
    val deviceId: String= DeviceUtils.getSN(),
    val orderId: String,
    val status: String
)
