package com.calvotro.payment.kernel

/**
 * The end of a card read: the card's response, if a card was read.
 */
class CardReadResult(private val response: CardResponse?) {
    fun response(): CardResponse? = response
}
