/*
 * Records which order was marked tax-free.
 */
package com.evrivex.loglib.log.client

data class OrderFreeTaxDetail(
    override val extra: String,
    val orderId: String
) : OperationDetail
