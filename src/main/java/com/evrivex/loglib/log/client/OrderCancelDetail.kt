/*
 * Records which order was cancelled and the reason given.
 */
package com.evrivex.loglib.log.client

data class OrderCancelDetail(
    override val extra: String,
    val orderId: String,
    val reason: String
) : OperationDetail
