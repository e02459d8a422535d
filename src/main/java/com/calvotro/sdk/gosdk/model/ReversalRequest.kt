package com.calvotro.sdk.gosdk.model

/**
 * Void of a payment, or, when amount (cents) is set, a refund of that amount.
 */
data class ReversalRequest(val paymentId: String) {
    var amount: Long? = null
}
