package com.calvotro.payment.reader.error

/**
 * The reader flow ended declined, with the reader's result code.
 */
class DeclinedException(val code: Byte, message: String) : Exception(message)
