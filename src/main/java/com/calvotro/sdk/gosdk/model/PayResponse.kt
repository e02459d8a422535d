package com.calvotro.sdk.gosdk.model

/**
 * Answer to a PayRequest: the approved payment.
 */
data class PayResponse(val payment: Payment?)
