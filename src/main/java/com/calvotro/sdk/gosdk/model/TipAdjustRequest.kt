package com.calvotro.sdk.gosdk.model

/**
 * Sets the tip (cents) of a card payment.
 */
data class TipAdjustRequest(val tipAmount: Long, val paymentId: String)
