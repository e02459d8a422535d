/*
 * Holds the fields of a request to print a ticket for an order, optionally with transaction and
 * refund details.
 */
package com.evrivex.order.online.control.transfer.http.request

import com.evrivex.order.utils.DeviceUtils

/**
 * serialNumber defaults to DeviceUtils.getSN(), called anew for each instance built without it.
 */
data class ReqPrintTranTicketBody(
    val merchantId: String,
    val orderId: String,
    val schemeTypes: List<Int> = emptyList(),
    val transactionId: String? = null,
    val refundId: String? = null,
    val refundType: Int? = null,
    val base64Sign: String? = null,
    val manualPrint: Boolean = false,
    val orderChannel: Int = 1,
    val serialNumber: String = DeviceUtils.getSN(),
)
