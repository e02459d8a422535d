package com.calvotro.payment.rki

/**
 * A card flow was stopped before it finished (the flow is torn down without voiding).
 */
class FlowInterruptedException(message: String? = null) : Exception(message)
