package com.calvotro.payment.kernel

/**
 * The part of a Clover reader an update goes to: the reader board (C600) or its secure board (C600_SB).
 */
enum class PaymentRequest2 {
    C600, C600_SB
}
