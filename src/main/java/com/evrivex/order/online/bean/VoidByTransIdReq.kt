/*
 * Identifies a transaction to void by id and amount; the three trailing optional fields default to
 * null.
 */
package com.evrivex.order.online.bean

data class VoidByTransIdReq(
    val merchantId: String,
    val orderId: String,
    val transId: String,
    val refundAmount: Int,
    val authCode: String? = null,
    val paymentPlatformType: Int? = null,
    val cardDeviceSN: String? = null
)
