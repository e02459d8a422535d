package com.calvotro.payment.kernel

/**
 * The reader approved the transaction offline, with its card response.
 */
class ApprovedOfflineEvent(private val response: CardResponse) : ReaderEvent(ReaderEventType.APPROVED_OFFLINE) {
    fun response(): CardResponse = response
}
