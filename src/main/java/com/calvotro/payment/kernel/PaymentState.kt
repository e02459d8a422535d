package com.calvotro.payment.kernel

import com.calvotro.sdk.v3.payments.CurrentPayment

/**
 * NA is a normal constant, so a state of this type can be non-null.
 */
enum class PaymentState {
    PAID,
    REFUNDED,
    VOIDED,
    NA,
    ACTIVATED;

    /** The payment client's form of the current payment in this state. */
    fun toPayment(): CurrentPayment = CurrentPayment(name)
}
