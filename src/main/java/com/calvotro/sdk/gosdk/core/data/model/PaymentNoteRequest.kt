package com.calvotro.sdk.gosdk.core.data.model

/**
 * Body of a payment-note request.
 */
data class PaymentNoteRequest(val note: String?)
