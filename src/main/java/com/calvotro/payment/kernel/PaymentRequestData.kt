package com.calvotro.payment.kernel

import com.calvotro.core.api.payments.Payment

/**
 * A payment to submit: amount in minor units of currency, the kind of transaction, and the payment
 * record it belongs to.
 */
data class PaymentRequestData(
    val requestId: String?,
    val amount: Long,
    val currency: String,
    val isFallback: Boolean,
    val kind: TransactionKind,
    val externalId: String,
    val payment: Payment
)
