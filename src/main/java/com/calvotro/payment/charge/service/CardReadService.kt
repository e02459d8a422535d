package com.calvotro.payment.charge.service

import com.calvotro.payment.kernel.CardReadResult
import com.calvotro.payment.kernel.CardResponse
import com.calvotro.payment.kernel.ReaderEvent
import com.calvotro.payment.kernel.TransactionKind
import com.calvotro.payment.kernel.model.AuthResponse
import com.calvotro.payment.reader.model.Authorization
import com.calvotro.payment.reader.model.AuthorizationRequest
import com.calvotro.payment.reader.model.PaymentUpdate
import com.calvotro.payment.reader.model.ReaderMessage
import com.calvotro.sdk.v3.payment.client.model.EntryMode
import io.reactivex.Completable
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

    /** Asks the customer for a tip; the amount chosen follows. */
    fun requestTip(): Single<Long>

    /** Asks the customer for the PIN of the card; the reader's next message follows. */
    fun requestPin(
        amount: Long,
        kind: TransactionKind,
        pinBlockFormat: Int,
        accountNumber: String,
        keyIndex: Int,
        remainingAttempts: Int
    ): Single<ReaderMessage>

    fun authorize(request: AuthorizationRequest): Observable<AuthResponse>

    fun saveAuthorization(externalId: String, authorization: Authorization): Completable

    /** Updates the payment with the card data read; the updated payment's id follows. */
    fun updatePayment(paymentId: String, update: PaymentUpdate): Observable<String>

    fun onError(error: Throwable)
}
