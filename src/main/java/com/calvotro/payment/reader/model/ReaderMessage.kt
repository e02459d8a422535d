package com.calvotro.payment.reader.model

/**
 * A message the reader sends during a charge, of the kind its type names.
 */
open class ReaderMessage(private val type: MessageType) {
    fun type(): MessageType = type
}
