package com.calvotro.payment.reader.model

/**
 * The reader approved the charge under the gateway's authorization.
 */
class ApprovedMessage(private val authorization: Authorization) : ReaderMessage(MessageType.APPROVED) {
    fun authorization(): Authorization = authorization
}
