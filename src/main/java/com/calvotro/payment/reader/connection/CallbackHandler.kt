package com.calvotro.payment.reader.connection

/**
 * Answers a callback request of the reader's kernel; null when there is no answer.
 */
interface CallbackHandler {
    fun onCallback(): ByteArray?
}
