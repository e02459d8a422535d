package com.calvotro.sdk.gosdk.payment.domain.model

/**
 * A card transaction to run: a sale of amount plus tip, a tip adjustment of a payment, or a void
 * (no amount) / refund (amount) of a payment. Amounts are in cents.
 */
sealed class TransactionRequest {
    data class Sale(val amount: Long, val tipAmount: Long = 0) : TransactionRequest()
    data class Adjust(val tipAmount: Long, val paymentId: String) : TransactionRequest()
    data class CloverVoid(val paymentId: String, val amount: Long? = null) : TransactionRequest()
}
