package com.calvotro.payment.kernel

/**
 * NA is a normal constant, so a state of this type can be non-null.
 */
enum class PaymentState {
    PAID,
    REFUNDED,
    VOIDED,
    NA,
    ACTIVATED
}
