package com.calvotro.sdk.gosdk.payment.domain.model

/**
 * Result of a tip adjustment of a payment; tipAmount is the new tip in cents.
 */
data class TipAdjustAuthResult(val paymentId: String?, val success: Boolean, val tipAmount: Long?)
