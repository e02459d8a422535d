package com.calvotro.payment.kernel

/**
 * The reader declined the transaction offline, with its card response.
 */
class DeclinedOfflineEvent(private val response: CardResponse) : ReaderEvent(ReaderEventType.DECLINED_OFFLINE) {
    fun response(): CardResponse = response
}
