/*
 * Records the deleted split order; extra is optional and defaults to null.
 */
package com.evrivex.loglib.log.client

data class OrderDeleteSplitDetail(
    override val extra: String? = null,
    val splitOrderId: String
) : OperationDetail
