package com.calvotro.payment.kernel

/** State of a payment after its authorization. */
enum class PaymentStatus2 {
    PAID
}
