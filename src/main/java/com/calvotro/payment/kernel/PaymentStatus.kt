package com.calvotro.payment.kernel

/**
 * The state of a payment the reader is told when it finishes a transaction.
 */
enum class PaymentStatus {
    PAID,
    DECLINED,
    REFUNDED,
    NA
}
