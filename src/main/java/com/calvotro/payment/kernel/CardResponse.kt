package com.calvotro.payment.kernel

/**
 * What the reader read from a card: its EMV tags by name.
 */
open class CardResponse(val tags: Map<String, String>)
