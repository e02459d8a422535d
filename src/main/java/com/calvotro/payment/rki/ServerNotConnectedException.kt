package com.calvotro.payment.rki

/**
 * The payment server could not be reached during a card flow, so the payment is voided.
 */
class ServerNotConnectedException(message: String? = null, private val details: FailureDetails? = null) : Exception(message) {
    fun details(): FailureDetails? = details
}
