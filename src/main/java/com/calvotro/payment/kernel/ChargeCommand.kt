package com.calvotro.payment.kernel

/**
 * Tells the reader how a charge ended: the payment's status, the host's answer, and whether the reader keeps the
 * connection open.
 */
class ChargeCommand(val status: PaymentStatus, val request: ChargeRequest, val keepConnection: Boolean)
