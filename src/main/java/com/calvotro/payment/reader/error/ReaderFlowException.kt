package com.calvotro.payment.reader.error

/**
 * The reader flow cannot go on (e.g. an offline approval it cannot accept).
 */
class ReaderFlowException(message: String) : Exception(message)
