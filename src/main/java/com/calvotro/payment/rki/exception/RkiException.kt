package com.calvotro.payment.rki.exception

/**
 * A failure talking to the reader's secure board; the type says which.
 */
class RkiException(errorType: ErrorType) : Exception(errorType.name) {
    enum class ErrorType {
        TRANSFER,
        UNKNOWN,
        TIMEOUT,
        TAMPER,
        ROLLBACK,
        DENIED,
        NOT_PROVISIONED
    }
}
