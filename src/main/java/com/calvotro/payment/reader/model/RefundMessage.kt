package com.calvotro.payment.reader.model

/**
 * The reader reports a refund, with the host response it holds, if any.
 */
class RefundMessage(private val hostResponse: HostResponseData?) : ReaderMessage(MessageType.REFUND) {
    fun hostResponse(): HostResponseData? = hostResponse
}
