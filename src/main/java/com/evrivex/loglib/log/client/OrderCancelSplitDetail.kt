/*
 * Records the parent order whose split was cancelled.
 */
package com.evrivex.loglib.log.client

data class OrderCancelSplitDetail(
    override val extra: String,
    val parentOrderId: String
) : OperationDetail
