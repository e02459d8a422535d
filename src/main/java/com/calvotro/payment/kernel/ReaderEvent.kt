package com.calvotro.payment.kernel

/**
 * An event the reader sends while it runs a card transaction.
 */
open class ReaderEvent(private val type: ReaderEventType) {
    fun type(): ReaderEventType = type
}
