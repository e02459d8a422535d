/*
 * Connects a Bluetooth LE card reader and runs sales on it, keeping approved payments in an open
 * batch stored as JSON in private shared preferences. Connection work runs in a supervisor scope
 * on the IO dispatcher and reports each step through cardReaderStatusState, which both public
 * status flows share. Only a sale sends a kernel command; tip adjustments, reversals and closeout
 * read and rewrite the stored batch. Batch changes and kernel commands all hold this instance's
 * monitor, so they run one at a time.
 */
package com.calvotro.sdk.gosdk.internal

import android.bluetooth.BluetoothAdapter
import android.content.Context
import com.calvotro.bluetooth.device.internal.CloverBleManager
import com.calvotro.command.CommandCode
import com.calvotro.command.RpcClient
import com.calvotro.core.external.tlv.amadis.BerTlv
import com.calvotro.core.external.tlv.emv.Type
import com.calvotro.payment.reader.connection.PaymentRequest2
import com.calvotro.payment.transaction.ContactlessRequest
import com.calvotro.payment.transaction.TransactionType
import com.calvotro.payment.transaction.emv.EntryMode2
import com.calvotro.payment.transaction.status.ResultCode
import com.calvotro.sdk.gosdk.GoSdk
import com.calvotro.sdk.gosdk.core.domain.model.GoConnectRequest
import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.core.domain.model.RequestResult
import com.calvotro.sdk.gosdk.model.CardTransaction
import com.calvotro.sdk.gosdk.model.CloverTransactionError
import com.calvotro.sdk.gosdk.model.PayRequest
import com.calvotro.sdk.gosdk.model.PayResponse
import com.calvotro.sdk.gosdk.model.Payment
import com.calvotro.sdk.gosdk.model.Refund
import com.calvotro.sdk.gosdk.model.ReversalRequest
import com.calvotro.sdk.gosdk.model.ReversalResponse
import com.calvotro.sdk.gosdk.model.ReversalResult
import com.calvotro.sdk.gosdk.model.TipAdjustRequest
import com.calvotro.sdk.gosdk.model.TransactionErrorCode
import com.calvotro.sdk.gosdk.model.VoidReason
import com.calvotro.sdk.gosdk.models.ChargeCardReaderState
import com.calvotro.sdk.gosdk.models.CloseoutState
import com.calvotro.sdk.gosdk.models.ReversalPaymentState
import com.calvotro.sdk.gosdk.models.TipAdjustState
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.calvotro.sdk.gosdk.payment.domain.model.CardTransactionResult
import com.calvotro.sdk.gosdk.payment.domain.model.TipAdjustAuthResult
import com.calvotro.sdk.gosdk.payment.domain.model.TransactionRequest
import com.calvotro.sdk.gosdk.payment.domain.model.VoidAuthResult
import com.calvotro.sdk.gosdk.service.model.PaymentProgressEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrelia.clovergo.reader.interfaces.IBluetoothConfigManager
import com.obrelia.clovergo.reader.utils.BluetoothUtil
import java.util.UUID
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The SDK facade. The reader is reached over Bluetooth LE through [CloverBleManager]: a sale is sent to
 * the reader's payment kernel by [RpcClient] (PAY_START_TXN with a [ContactlessRequest] for the amount)
 * and the reader's answer (response code, authorisation code, card data) makes the payment. Approved
 * payments stay in the open batch, kept in the SDK's preferences, where tip adjustments, voids and
 * refunds act on them until the closeout settles the batch.
 */
class GoSdkImpl(private val context: Context) : GoSdk {

    /**
     * Replay of one hands a new collector the latest status; the extra buffer lets tryEmit from
     * non-suspending code succeed while collectors lag behind.
     */
    internal val cardReaderStatusState = MutableSharedFlow<CardReaderStatus>(replay = 1, extraBufferCapacity = 16)
    override val cardReaderStatus: Flow<CardReaderStatus> = cardReaderStatusState.asSharedFlow()

    private val bleManager = CloverBleManager(context)
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * Set only once a connection completes and cleared only by disconnect of the same instance;
     * charge refuses to run unless it is set and connected.
     */
    private var connectedReader: ReaderInfo? = null
    private val rpcClient = RpcClient()

    override fun observeCardReaderStatus(): Flow<CardReaderStatus> = cardReaderStatus

    /**
     * Every reader the scan finds is reported as a TEALEAF reader with its Bluetooth address and
     * name.
     */
    override fun scanForReaders(): Flow<ReaderInfo> = callbackFlow {
        val callback = IBluetoothConfigManager.IBluetoothCallBack { reader ->
            trySend(ReaderInfo.createTeaLeafReaderType(reader.bluetoothIdentifier, reader.bluetoothName))
        }
        BluetoothUtil.getInstance().scanForReaders(null, callback)
        // Stops the scan with the same callback once the collector goes away.
        awaitClose { BluetoothUtil.getInstance().stopScan(callback) }
    }

    /** AutoConnect takes the last connected reader, else the first paired one; with none, reports Disconnected. */
    override fun connect(request: GoConnectRequest) {
        scope.launch {
            try {
                // A saved address is used as it stands, without consulting the paired list.
                val lastMac = prefs.getString(KEY_LAST_READER_MAC, null)
                val reader = if (lastMac != null) {
                    ReaderInfo.createTeaLeafReaderType(lastMac, prefs.getString(KEY_LAST_READER_NAME, null))
                } else {
                    // A null or empty paired list gives no reader, which is reported as
                    // Disconnected with no reader.
                    BluetoothUtil.getInstance().pairedReaders?.firstOrNull()
                        ?.let { ReaderInfo.createTeaLeafReaderType(it.bluetoothIdentifier, it.bluetoothName) }
                }
                if (reader == null) {
                    cardReaderStatusState.tryEmit(CardReaderStatus.Disconnected(null))
                } else {
                    connectReader(reader)
                }
            } catch (e: Exception) {
                // Only choosing the reader and starting its launch are covered here; failures of
                // the connection itself are handled inside connectReader's own coroutine.
                LastReaderConnectFailureLogger(e)
                cardReaderStatusState.tryEmit(CardReaderStatus.Disconnected(null))
            }
        }
    }

    override fun connect(readerInfo: ReaderInfo) = connectReader(readerInfo)

    /** Disconnects a reader still connected, then connects this one; its statuses go to cardReaderStatus. */
    internal fun connectReader(readerInfo: ReaderInfo) {
        // Marked before the launch, so the elapsed time the status collector gets includes the
        // wait for the coroutine to start.
        val startMark = TimeSource.Monotonic.markNow()
        scope.launch {
            // collect suspends until this flow completes, so a still connected reader reaches the
            // disconnect collector before the new connection begins.
            connectedReaders()
                .catch { ConnectReaderErrorLogger()(this, it) }
                .collect(ConnectReaderDisconnectCollector(this@GoSdkImpl))
            // Failures of the new connection go to the failure handler together with the reader.
            readerConnection(readerInfo)
                .catch { ConnectReaderFailureHandler(this@GoSdkImpl, readerInfo)(this, it) }
                .collect(ConnectReaderStatusCollector(startMark, this@GoSdkImpl))
        }
    }

    private fun connectedReaders(): Flow<ReaderInfo> = flow {
        // Emits at most one reader: the last connected one, only while it is still marked
        // connected.
        connectedReader?.takeIf { it.isConnected }?.let { emit(it) }
    }

    private fun readerConnection(readerInfo: ReaderInfo): Flow<CardReaderStatus> = flow {
        emit(CardReaderStatus.Connecting)
        // With no Bluetooth adapter the flow fails here, after Connecting has already been
        // emitted.
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: throw IllegalStateException("Bluetooth is not available")
        // A reader not yet bonded asks to pair while connecting; the receiver confirms it.
        bleManager.registerPairingRequestBroadcastReceiver()
        try {
            // If the connect fails, the reader is never marked connected, stored or saved.
            bleManager.connect(adapter.getRemoteDevice(readerInfo.mac)).await()
        } finally {
            // In finally so that a failed connect does not leave the pairing receiver registered.
            bleManager.unregisterPairingRequestBroadcastReceiver()
        }
        readerInfo.setConnected(true)
        // Serial and battery fall back to an empty string and 0 on error; the blocking reads run
        // on the IO dispatcher set by flowOn.
        readerInfo.serialNo = bleManager.getSerialNumber().onErrorReturnItem("").blockingGet()
        readerInfo.battery = bleManager.getBatteryLevel().onErrorReturnItem(0).blockingGet()
        connectedReader = readerInfo
        // apply saves asynchronously; AutoConnect reads these keys back on the next connect.
        prefs.edit().putString(KEY_LAST_READER_MAC, readerInfo.mac).putString(KEY_LAST_READER_NAME, readerInfo.bluetoothName).apply()
        // Connected then Ready are emitted back to back, only after the reader and the saved
        // address are updated.
        emit(CardReaderStatus.Connected(readerInfo))
        emit(CardReaderStatus.Ready(readerInfo))
    }.flowOn(Dispatchers.IO)

    override suspend fun disconnect(readerInfo: ReaderInfo) {
        withContext(Dispatchers.IO) { bleManager.disconnect() }
        readerInfo.setConnected(false)
        // Compared by identity, so disconnecting another ReaderInfo instance leaves the current
        // reader in place.
        if (connectedReader === readerInfo) connectedReader = null
        cardReaderStatusState.tryEmit(CardReaderStatus.Disconnected(readerInfo))
    }

    /**
     * Only Sale runs a charge; the other kinds fail at once without touching the reader or the
     * batch.
     */
    override suspend fun processPayment(request: TransactionRequest): RequestResult<CardTransactionResult> = when (request) {
        is TransactionRequest.Sale -> result { CardTransactionResult(charge(request.amount, request.tipAmount)) }
        is TransactionRequest.Adjust -> RequestResult.Failure(IllegalArgumentException("Use adjustTransaction for $request"))
        is TransactionRequest.CloverVoid -> RequestResult.Failure(IllegalArgumentException("Use voidTransaction for $request"))
    }

    override suspend fun adjustTransaction(request: TransactionRequest.Adjust): RequestResult<TipAdjustAuthResult> =
        result { adjustTip(request.paymentId, request.tipAmount) }

    override suspend fun voidTransaction(request: TransactionRequest.CloverVoid): RequestResult<VoidAuthResult> =
        result {
            // A null amount voids the whole payment; a set one refunds part of it.
            val response = reverse(request.paymentId, request.amount)
            val refund = response.refund
            VoidAuthResult(response.paymentId, true, response.result, refund?.amount, refund?.cardTransaction?.authCode,
                VoidAuthResult.CardData(refund?.cardTransaction?.maskedPan()))
        }

    override suspend fun closeBatch(): RequestResult<List<VoidAuthResult>> = result { settleBatch() }

    override fun chargeCardReader(request: PayRequest): Flow<ChargeCardReaderState> = flow {
        // Emitted before charging, so a collector sees it even when the charge then fails, e.g.
        // with no reader connected.
        emit(ChargeCardReaderState.OnReaderPaymentProgress(PaymentProgressEvent.CARD_READER_READY))
        val payment = try {
            // The tip counts only when the request marks it set; a set but null tip is 0.
            charge(request.amount, if (request.isTipAmountSet) request.tipAmount ?: 0 else 0)
        } catch (e: Exception) {
            // A failed charge becomes an error state and the flow completes normally.
            emit(ChargeCardReaderState.OnPaymentError(e))
            return@flow
        }
        emit(ChargeCardReaderState.OnPaymentComplete(PayResponse(payment)))
    }

    override fun tipAdjust(request: TipAdjustRequest): Flow<TipAdjustState> = flow {
        // Emits exactly one state, the result or the error; the two flows below work the same way.
        emit(
            try {
                TipAdjustState.OnComplete(adjustTip(request.paymentId, request.tipAmount))
            } catch (e: Exception) {
                TipAdjustState.OnError(e)
            }
        )
    }

    override fun requestReversal(request: ReversalRequest): Flow<ReversalPaymentState> = flow {
        emit(
            try {
                ReversalPaymentState.OnReversalPaymentComplete(reverse(request.paymentId, request.amount))
            } catch (e: Exception) {
                ReversalPaymentState.OnReversalPaymentError(e)
            }
        )
    }

    override fun closeout(): Flow<CloseoutState> = flow {
        emit(
            try {
                CloseoutState.OnComplete(true, settleBatch())
            } catch (e: Exception) {
                CloseoutState.OnError(e)
            }
        )
    }

    /**
     * Catches Exception only, so Errors still propagate.
     */
    private suspend fun <T> result(block: suspend () -> T): RequestResult<T> = try {
        RequestResult.Success(block())
    } catch (e: Exception) {
        RequestResult.Failure(e)
    }

    /** Runs a sale of amount + tip on the connected reader; an approved sale joins the open batch. */
    private suspend fun charge(amount: Long, tipAmount: Long): Payment = withContext(Dispatchers.IO) {
        if (connectedReader?.isConnected != true) {
            throw CloverTransactionError(TransactionErrorCode.READER_NOT_CONNECTED, "No card reader is connected")
        }
        // A zero or negative amount, or a negative tip, is rejected; a zero tip is allowed.
        if (amount <= 0 || tipAmount < 0) {
            throw CloverTransactionError(TransactionErrorCode.INVALID_AMOUNT, "Invalid amount $amount, tip $tipAmount")
        }
        // The amount authorised is the sale with its tip.
        val request = ContactlessRequest.Builder(amount + tipAmount, TransactionType.TT_PURCHASE, EntryMode2.values()).build()
        // Blocks on the reader for the kernel's answer; rpc throws when the kernel's result code
        // is not OK.
        val answer = rpc(CommandCode.PAY_START_TXN, request.buildTlv().toBytes())
        // Read as text; a missing tag gives null, which is not APPROVED and so counts as a
        // decline.
        val responseCode = answer.getTlv(TAG_AUTH_RESPONSE_CODE)?.value?.let { String(it) }
        if (responseCode != APPROVED) {
            throw CloverTransactionError(TransactionErrorCode.DECLINED, "Declined by the card reader, response code $responseCode")
        }
        // A missing masked PAN becomes an empty string, giving UNKNOWN and empty first6 and last4.
        val pan = answer.getTlv(TAG_MASKED_PAN)?.value?.let { String(it) }.orEmpty()
        // first6 and last4 are the PAN's ends, e.g. 1234567890 gives 123456 and 7890; a missing or
        // empty entry-mode tag gives null and so KEYED; the AID, if present, is kept as hex.
        val card = CardTransaction(
            cardType = cardTypeOf(pan),
            entryType = entryTypeOf(answer.getTlv(TAG_POS_ENTRY_MODE)?.value?.firstOrNull()),
            first6 = pan.take(6),
            last4 = pan.takeLast(4),
            authCode = answer.getTlv(TAG_AUTH_CODE)?.value?.let { String(it) },
            extra = answer.getTlv(TAG_AID)?.value?.let { mapOf("applicationIdentifier" to Type.bytesToHexString(it)) }
        )
        // Sale and tip are stored separately, not as the sum sent to the reader.
        val payment = Payment(UUID.randomUUID().toString(), amount, tipAmount, card)
        // Load, append and save happen under the instance monitor so a concurrent adjust, reverse
        // or closeout cannot overwrite the new payment.
        synchronized(this@GoSdkImpl) { saveBatch(loadBatch() + payment) }
        payment
    }

    private fun adjustTip(paymentId: String, tipAmount: Long): TipAdjustAuthResult = synchronized(this) {
        if (tipAmount < 0) throw CloverTransactionError(TransactionErrorCode.INVALID_AMOUNT, "Invalid tip $tipAmount")
        val batch = loadBatch()
        val payment = batch.firstOrNull { it.id == paymentId }
            ?: throw CloverTransactionError(TransactionErrorCode.PAYMENT_NOT_FOUND, "No open payment $paymentId")
        // Replaces the tip rather than adding to it: a 200 tip adjusted to 300 stores 300, and
        // zero clears it.
        payment.tipAmount = tipAmount
        // The payment was changed in place inside the loaded list, so saving that list stores the
        // new tip.
        saveBatch(batch)
        TipAdjustAuthResult(paymentId, true, tipAmount)
    }

    /** Without an amount, voids the whole payment (it leaves the batch); with one, refunds up to what is left of it. */
    private fun reverse(paymentId: String, amount: Long?): ReversalResponse = synchronized(this) {
        val batch = loadBatch()
        val payment = batch.firstOrNull { it.id == paymentId }
            ?: throw CloverTransactionError(TransactionErrorCode.PAYMENT_NOT_FOUND, "No open payment $paymentId")
        // Missing amounts count as 0; e.g. 1000 plus a 200 tip gives 1200.
        val total = (payment.amount ?: 0) + (payment.tipAmount ?: 0)
        if (amount == null) {
            // A void removes the payment and refunds its full total, tip included.
            saveBatch(batch - payment)
            return ReversalResponse(paymentId, Refund(UUID.randomUUID().toString(), total, payment.cardTransaction), ReversalResult.VOID, VoidReason.USER_CANCEL)
        }
        // A partial refund must be above 0 and at most the total.
        if (amount <= 0 || amount > total) {
            throw CloverTransactionError(TransactionErrorCode.INVALID_AMOUNT, "Refund $amount exceeds the payment's $total")
        }
        // The refund is taken off the payment's base amount first, then its tip.
        val fromBase = minOf(amount, payment.amount ?: 0)
        // E.g. 1000 plus 200 tip, refund 1100: fromBase is 1000, leaving amount 0 and tip 100; a
        // refund of 1200 leaves both at 0.
        payment.amount = (payment.amount ?: 0) - fromBase
        payment.tipAmount = (payment.tipAmount ?: 0) - (amount - fromBase)
        // A payment refunded down to 0 and 0 leaves the batch, so closeout does not settle it.
        saveBatch(if (payment.amount == 0L && payment.tipAmount == 0L) batch - payment else batch)
        ReversalResponse(paymentId, Refund(UUID.randomUUID().toString(), amount, payment.cardTransaction), ReversalResult.REFUND, null)
    }

    private fun settleBatch(): List<VoidAuthResult> = synchronized(this) {
        // Each open payment is reported with its total, amount plus tip, its auth code and masked
        // PAN; an empty batch gives an empty list.
        val settled = loadBatch().map {
            VoidAuthResult(it.id, true, null, (it.amount ?: 0) + (it.tipAmount ?: 0), it.cardTransaction?.authCode,
                VoidAuthResult.CardData(it.cardTransaction?.maskedPan()))
        }
        // Cleared in the same locked step, so no payment can be added between reading and
        // clearing.
        saveBatch(emptyList())
        settled
    }

    private fun loadBatch(): List<Payment> =
        prefs.getString(KEY_OPEN_BATCH, null)?.let { gson.fromJson<List<Payment>>(it, object : TypeToken<List<Payment>>() {}.type) } ?: emptyList()

    private fun saveBatch(batch: List<Payment>) {
        // commit writes synchronously, so the batch is stored before the caller gets its result.
        prefs.edit().putString(KEY_OPEN_BATCH, gson.toJson(batch)).commit()
    }

    /** One kernel command through the SDK's RPC client: [module, function, TLV params]; the answer's TLV, or an error. */
    @Synchronized
    private fun rpc(code: CommandCode, params: ByteArray): BerTlv {
        // @Synchronized locks this instance, the monitor the batch methods also use, so batch
        // changes wait while a command is in flight. The request is the command's module and
        // function bytes followed by the TLV parameters.
        val response = rpcClient.execute(PaymentRequest2(bleManager), byteArrayOf(code.module, code.function) + params)
        val tlv = BerTlv.parse(response.payload)
        // A missing or empty result-code tag counts as OK.
        val result = tlv.getTlv(TAG_RESULT_CODE)?.value?.firstOrNull()?.let { ResultCode.fromCode(it) } ?: ResultCode.OK
        if (result != ResultCode.OK) {
            // TIMEOUT maps to the TIMEOUT error; every other non-OK result maps to READER_ERROR.
            throw CloverTransactionError(
                if (result == ResultCode.TIMEOUT) TransactionErrorCode.TIMEOUT else TransactionErrorCode.READER_ERROR,
                "Card reader answered $result"
            )
        }
        return tlv
    }

    /**
     * Six asterisks fill the middle: 123456 and 7890 give 123456******7890; null when either end
     * is missing.
     */
    private fun CardTransaction.maskedPan(): String? =
        if (first6 == null || last4 == null) null else first6 + "******" + last4

    companion object {
        private const val PREFS = "calvotro_gosdk"
        private const val KEY_LAST_READER_MAC = "last_reader_mac"
        private const val KEY_LAST_READER_NAME = "last_reader_name"
        private const val KEY_OPEN_BATCH = "open_batch"
        private const val APPROVED = "00"

        private const val TAG_RESULT_CODE = 0xDFCC01
        private const val TAG_AUTH_RESPONSE_CODE = 0x8A
        private const val TAG_AUTH_CODE = 0x89
        private const val TAG_AID = 0x9F06
        private const val TAG_POS_ENTRY_MODE = 0x9F39
        private const val TAG_MASKED_PAN = 0xDFCC10

        /**
         * Checks run in order and the first match wins: a PAN starting 2221 fails the VISA and
         * AMEX checks, then falls in 2221..2720, so MASTER_CARD; an empty PAN matches none and
         * gives UNKNOWN.
         */
        private fun cardTypeOf(pan: String): CardTransaction.CardType = when {
            pan.startsWith("4") -> CardTransaction.CardType.VISA
            pan.startsWith("34") || pan.startsWith("37") -> CardTransaction.CardType.AMEX
            pan.take(2).toIntOrNull() in 51..55 || pan.take(4).toIntOrNull() in 2221..2720 -> CardTransaction.CardType.MASTER_CARD
            pan.startsWith("6011") || pan.startsWith("65") -> CardTransaction.CardType.DISCOVER
            pan.startsWith("36") || pan.startsWith("38") || pan.startsWith("30") -> CardTransaction.CardType.DINERS_CLUB
            pan.startsWith("35") -> CardTransaction.CardType.JCB
            else -> CardTransaction.CardType.UNKNOWN
        }

        /** POS entry mode (9F39): 05 chip, 07 contactless, 90 magnetic stripe, else keyed. */
        private fun entryTypeOf(mode: Byte?): CardTransaction.EntryType = when (mode?.toInt()?.and(0xff)) {
            // The byte is masked with 0xff first, so 0x90, negative as a signed byte, still
            // matches its case; null matches none and gives KEYED.
            0x05 -> CardTransaction.EntryType.EMV_CONTACT
            0x07 -> CardTransaction.EntryType.EMV_CONTACTLESS
            0x90 -> CardTransaction.EntryType.SWIPED
            else -> CardTransaction.EntryType.KEYED
        }
    }
}
