/*
 * Records the order and note text for an added order note.
 */
package com.evrivex.loglib.log.client

data class OrderAddNoteDetail(
    override val extra: String,
    val orderId: String,
    val note: String
) : OperationDetail
