package com.calvotro.payment.kernel

/**
 * What a kernel transaction does.
 */
enum class TransactionKind {
    SALE,
    CREDIT,
    BALANCE,
    DATA,
    PAYMENT_ADJUSTMENT,
    PAYMENT_REVERSAL
}
