package com.calvotro.payment.kernel.error

/** A key-injection call to the server failed; the message is the HTTP status message. */
class RkiException(message: String?) : Exception(message)
