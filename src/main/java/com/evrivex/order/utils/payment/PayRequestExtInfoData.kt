/*
 * Mutable holder for a nullable client order id that defaults to empty.
 */
package com.evrivex.order.utils.payment

data class PayRequestExtInfoData(
    var clientOrderId: String? = ""
)
