/*
 * Records the parent order, split type and new split order.
 */
package com.evrivex.loglib.log.client

data class OrderAddSplitDetail(
    override val extra: String,
    val orderId: String,
    val splitType: String,
    val splitOrderId: String
) : OperationDetail
