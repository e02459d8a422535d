/*
 * Records an order-level discount amount as a Double.
 */
package com.evrivex.loglib.log.client

data class OrderDiscountDetail(
    override val extra: String,
    val orderId: String,
    val discountAmount: Double
) : OperationDetail
