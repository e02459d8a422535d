package com.calvotro.payment.kernel

/**
 * The reader asks for online authorization of the card it read, with its card response.
 */
class GoOnlineEvent(private val response: CardResponse) : ReaderEvent(ReaderEventType.GO_ONLINE) {
    fun response(): CardResponse = response
}
