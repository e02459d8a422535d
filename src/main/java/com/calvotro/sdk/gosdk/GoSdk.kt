package com.calvotro.sdk.gosdk

import com.calvotro.sdk.gosdk.core.domain.model.GoConnectRequest
import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.core.domain.model.RequestResult
import com.calvotro.sdk.gosdk.model.PayRequest
import com.calvotro.sdk.gosdk.model.ReversalRequest
import com.calvotro.sdk.gosdk.model.TipAdjustRequest
import com.calvotro.sdk.gosdk.models.ChargeCardReaderState
import com.calvotro.sdk.gosdk.models.CloseoutState
import com.calvotro.sdk.gosdk.models.ReversalPaymentState
import com.calvotro.sdk.gosdk.models.TipAdjustState
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.calvotro.sdk.gosdk.payment.domain.model.CardTransactionResult
import com.calvotro.sdk.gosdk.payment.domain.model.TipAdjustAuthResult
import com.calvotro.sdk.gosdk.payment.domain.model.TransactionRequest
import com.calvotro.sdk.gosdk.payment.domain.model.VoidAuthResult
import kotlinx.coroutines.flow.Flow

/**
 * The card-reader SDK as an app sees it: find and connect a reader, follow its status, and run card
 * payments, tip adjustments, voids/refunds and the batch closeout. Amounts are in cents.
 */
interface GoSdk {
    /** The reader status; replays the latest one to a new collector. */
    val cardReaderStatus: Flow<CardReaderStatus>

    fun observeCardReaderStatus(): Flow<CardReaderStatus>

    /** Readers found by a Bluetooth scan, until the collector stops. */
    fun scanForReaders(): Flow<ReaderInfo>

    /** Starts connecting; the outcome arrives as reader status. */
    fun connect(request: GoConnectRequest)

    fun connect(readerInfo: ReaderInfo)

    suspend fun disconnect(readerInfo: ReaderInfo)

    suspend fun processPayment(request: TransactionRequest): RequestResult<CardTransactionResult>

    suspend fun adjustTransaction(request: TransactionRequest.Adjust): RequestResult<TipAdjustAuthResult>

    suspend fun voidTransaction(request: TransactionRequest.CloverVoid): RequestResult<VoidAuthResult>

    suspend fun closeBatch(): RequestResult<List<VoidAuthResult>>

    fun chargeCardReader(request: PayRequest): Flow<ChargeCardReaderState>

    fun tipAdjust(request: TipAdjustRequest): Flow<TipAdjustState>

    fun requestReversal(request: ReversalRequest): Flow<ReversalPaymentState>

    fun closeout(): Flow<CloseoutState>
}
