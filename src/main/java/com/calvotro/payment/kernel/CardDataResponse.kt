package com.calvotro.payment.kernel

/**
 * What the reader read from a card for a data capture, with the captured track data.
 */
class CardDataResponse(tags: Map<String, String>, val trackData: String?) : CardResponse(tags)
