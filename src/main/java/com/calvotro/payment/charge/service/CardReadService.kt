package com.calvotro.payment.charge.service

import com.calvotro.payment.kernel.CardReadResult
import com.calvotro.payment.kernel.CardResponse
import com.calvotro.payment.kernel.ReaderEvent
import com.calvotro.payment.kernel.TransactionKind
import com.calvotro.sdk.v3.payment.client.model.EntryMode
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Reads cards for the transaction service and reports its errors.
 */
interface CardReadService {
    fun readCard(
        amount: Long,
        kind: TransactionKind,
        entryModes: List<EntryMode>? = null,
        tags: List<String>? = null,
        encrypted: Boolean? = null,
        timeout: Int? = null
    ): Observable<CardReadResult>

    /** Sends the card read with its online PIN again, after the PIN was entered. */
    fun retryWithPin(
        amount: Long,
        kind: TransactionKind,
        cardData: CardResponse,
        encryptedPin: String,
        pinKsn: String,
        pinMetadata: Map<String, String>
    ): Single<ReaderEvent>

    fun onError(error: Throwable)
}
