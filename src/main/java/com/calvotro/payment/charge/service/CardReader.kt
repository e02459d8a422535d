package com.calvotro.payment.charge.service

import com.calvotro.payment.kernel.ChargeCommand
import com.calvotro.payment.kernel.ReaderEvent
import com.calvotro.payment.kernel.TransactionKind
import com.calvotro.payment.reader.model.ReaderMessage
import com.calvotro.sdk.v3.payment.client.model.EntryMode
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

/**
 * A reader a card transaction runs on: started, read, told the host's answer, finished and closed.
 */
interface CardReader {
    fun start(): Completable

    fun prepare(): Completable

    /** Reads a card for a transaction of the amount; the reader's events follow until it ends. */
    fun read(
        amount: Long,
        tip: Long?,
        kind: TransactionKind,
        entryModes: List<EntryMode>,
        vaultCard: Boolean = false,
        zeroAmount: Boolean = false,
        transactionSource: Map<String, String>? = null,
        dataRequest: List<String>? = null,
        applicationId: String? = null
    ): Observable<ReaderEvent>

    /** Tells the reader the host's answer; its further events follow. */
    fun goOnline(command: ChargeCommand): Observable<ReaderEvent>

    fun readData(): Observable<ByteArray>

    fun connect(): Completable

    /** Starts a charge on the reader; its messages follow until it ends. */
    fun startTransaction(
        amount: Long,
        tip: Long?,
        kind: TransactionKind,
        entryModes: List<EntryMode>,
        vaultCard: Boolean,
        offlineEnabled: Boolean = false,
        cashAdvanceInfo: Map<String, String>? = null
    ): Observable<ReaderMessage>

    /** The reader's messages while a charge runs. */
    fun readerEvents(): Flowable<ReaderMessage>

    /** Tells the reader the host's answer of a charge; its further messages follow. */
    fun sendHostResponse(command: ChargeCommand): Observable<ReaderMessage>

    fun finish(): Completable

    fun cancel(): Completable

    fun close(): Completable

    fun onError(error: Throwable)
}
