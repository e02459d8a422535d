package com.calvotro.payment.reader.model

/**
 * The reader's stored settings, with the additional data it sends with each authorization.
 */
class ReaderConfig(private val additionalData: Map<String, String>) {
    fun additionalData(): Map<String, String> = additionalData
}
