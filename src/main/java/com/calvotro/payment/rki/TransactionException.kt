package com.calvotro.payment.rki

/**
 * A card transaction ended with a kernel error code (see ErrorCode).
 */
class TransactionException(private val errorCode: Byte, message: String, private val details: FailureDetails? = null) : Exception(message) {
    fun errorCode(): Byte = errorCode

    fun details(): FailureDetails? = details
}
