package com.calvotro.payment.charge.service

/**
 * Makes the connection to the reader a transaction runs on.
 */
interface CardReaderFactory {
    fun create(): CardReader
}
