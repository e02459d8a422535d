/*
 * Drives a card reader through a payment SDK to meet the ICardPayment contract, covering sales,
 * tip adjustments, voids, refunds and batch close. init builds the SDK through CloverInitUtils,
 * auto-connects, and keeps collecting reader status into the shared goSdk, reader and
 * cardReaderStatus fields. Each transaction first requires goSdk to be set and the status to be
 * Ready, so init must have run and reached Ready beforehand. Each SDK call runs on an IO
 * coroutine, and its Success, Failure or other result is mapped to a (success, code, message,
 * CardResultBean) callback, with cent amounts turned into dollar strings. Several contract methods
 * just return fixed answers.
 */
package com.evrivex.order.utils.payment

import android.content.Context
import com.calvotro.sdk.gosdk.GoSdk
import com.calvotro.sdk.gosdk.core.domain.model.GoConnectRequest
import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.core.domain.model.RequestResult
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.calvotro.sdk.gosdk.payment.domain.model.CardTransactionResult
import com.calvotro.sdk.gosdk.payment.domain.model.TipAdjustAuthResult
import com.calvotro.sdk.gosdk.payment.domain.model.TransactionRequest
import com.calvotro.sdk.gosdk.payment.domain.model.VoidAuthResult
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.log.BatchOperationRecord
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.payment.paymentstrategy.PayTransactionUniqueInfo
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.setting.bean.isClover
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A single shared instance: every caller reads and writes the same SDK, reader, status and cancel
 * flag.
 */
object PayCloverUtils: ICardPayment {
    private const val TAG = "PayCloverUtils"
    /**
     * Code passed to callbacks on success; every failure path passes RESULT_CODE_ERROR instead.
     */
    private const val RESULT_CODE_SUCCESS = "000000"
    /**
     * Set by cancelProcess and cleared at the start of toPay. It is read once inside toPay's
     * coroutine, before processPayment is called, so it only stops a sale if it is set before that
     * check runs.
     */
    internal var isCancel = AtomicBoolean()
    /**
     * SupervisorJob keeps one failed operation from cancelling the scope, so later launches still
     * run; IO dispatching moves the SDK calls off the caller's thread.
     */
    private val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    /**
     * Handler that only logs. Only init's second launch uses it; the other launches attach
     * handlers that also report to their callback.
     */
    private val exceptionHandler by lazy {
        CoroutineExceptionHandler { context, t ->
            LogUtil.e(TAG, "CoroutineExceptionHandler: $context; $t")
        }
    }
    const val RESULT_CODE_ERROR = "ERROR"
    const val RESULT_CODE_PROGRESS = "PAYMENT_PROGRESS"
    internal var goSdk: GoSdk? = null
    internal var reader: ReaderInfo? = null
    /**
     * Holds the last Connecting, Connected, Ready or Disconnected status. Only Ready lets the
     * transaction methods proceed.
     */
    internal var cardReaderStatus: CardReaderStatus? = null
    /**
     * Empty until a Ready status has supplied readerInfo.
     */
    val cardDeviceSn: String get() = reader?.serialNo ?: ""
    /**
     * The first launch never finishes while the status flow keeps emitting, because collectLatest
     * suspends for the flow's lifetime, so callBack can fire many times. A thrown exception
     * reports a null status with the exception message.
     */
    override fun init(context: Context, ip: String?, callBack: ((CardReaderStatus?, String?) -> Unit)?) {
        scope.launch(CoroutineExceptionHandler { _, t ->
            LogUtil.e(TAG, "init exception: $t")
            callBack?.invoke(null, t.message)
        }) {
            // 1. 初始化并创建goSdk
            when (val initResult = CloverInitUtils.init(context)) {
                is RequestResult.Success -> {
                    // The stored goSdk is read from CloverInitUtils, while connect and the status
                    // flow use initResult.data.
                    goSdk = CloverInitUtils.goSdk
                    // 2. 初始化并连接cardReader
                    val connectRequest = GoConnectRequest.Companion.AutoConnect(context)
                    initResult.data.connect(connectRequest)
                    // 3. 监听连接状态
                    initResult.data.cardReaderStatus.collectLatest { status ->
                        LogUtil.d(TAG, "observeCardReaderStatus: $status")
                        // Any other status is logged only: it neither updates cardReaderStatus nor
                        // reaches the callback.
                        if (status is CardReaderStatus.Connecting || status is CardReaderStatus.Connected || status is CardReaderStatus.Ready || status is CardReaderStatus.Disconnected) {
                            cardReaderStatus = status
                            if (status is CardReaderStatus.Ready) {
                                // reader changes only on Ready, so after a Disconnected status it
                                // still holds the last reader and its serial.
                                reader = status.readerInfo
                            }
                            // The second argument is the status class's simple name, for example
                            // "Ready" or "Disconnected".
                            callBack?.invoke(status, cardReaderStatus?.javaClass?.simpleName)
                        }
                    }
                }
                is RequestResult.Failure<*> -> {
                    LogUtil.d(TAG, "init: failed")
                    callBack?.invoke(null, "${initResult.exception.message}")
                }
            }
        }
        // Runs alongside the first launch without waiting for it, so the logged goSdk and reader
        // may still be null.
        scope.launch(exceptionHandler) {
            LogUtil.d(TAG, "init: goSdk = $goSdk, reader = $reader")
        }
    }
    /**
     * baseAmount and tipAmount go to the SDK unchanged; the success branch treats the returned
     * amounts as cents.
     */
    override fun toPay(orderId: String?, baseAmount: Long, tipAmount: Long, payInfoLogDataExt: PayInfoLogDataExt?, payRequestExtInfoData: PayRequestExtInfoData?, transId: String?, processingCallBack: ((PayProcessingStatus) -> Unit)?, callBack: (Boolean, String?, String?, CardResultBean?) -> Unit) {
        // Clears any cancel left over from an earlier sale before the new one can be cancelled.
        isCancel.set(false)
        // Pre-checks answer synchronously on the caller's thread. Results from the launched block
        // arrive on an IO thread.
        if (goSdk == null) {
            callBack.invoke(false, RESULT_CODE_ERROR, "goSdk is null", null)
            return
        }
        if (cardReaderStatus !is CardReaderStatus.Ready) {
            callBack.invoke(false, RESULT_CODE_ERROR, "CardReaderStatus: ${cardReaderStatus?.javaClass?.simpleName}", null)
            return
        }
        scope?.launch(CoroutineExceptionHandler { _, t ->
            LogUtil.e(TAG, "toPay exception: $t")
            callBack.invoke(false, RESULT_CODE_ERROR, t.message, null)
        }) {
            if (isCancel.get()) {
                callBack.invoke(false, RESULT_CODE_ERROR, "clover pay cancel", null)
                return@launch
            }
            // A null result (goSdk cleared after the pre-check) falls to the else branch.
            val request = goSdk?.processPayment(TransactionRequest.Sale(amount = baseAmount, tipAmount = tipAmount))
            LogUtil.d(TAG, "processPayment: $request")
            when (request) {
                is RequestResult.Success<CardTransactionResult> -> {
                    val resultLog = "${request.data}"
                    LogUtil.d(TAG, "processPayment: success, $resultLog")
                    // The payment's amount (without the tip) and tip are in cents.
                    val payment = request.data.payment
                    // Scale 2 puts the decimal point two digits in: 1234 becomes "12.34", 5
                    // becomes "0.05", and null becomes "0.00".
                    fun dollars(cents: Long?) = java.math.BigDecimal.valueOf(cents ?: 0L, 2).toString()
                    // requestedAmount is what was asked and approvedAmount is what the payment
                    // reports. For example, base 1000 and tip 200 request "12.00"; a payment of
                    // 1000 with tip 150 gives "11.50". payment.id becomes transId, which later
                    // adjust, void and refund calls take as the original transaction id.
                    callBack.invoke(true, RESULT_CODE_SUCCESS, "clover pay success", CardResultBean(type = CardOperationTypeEnum.PAYMENT, paymentPlatformType = 2, transId = payment.id, originReceiveData = resultLog, cardDeviceSN = reader?.serialNo,
                        baseAmount = dollars(payment.amount), tipAmount = dollars(payment.tipAmount), requestedAmount = dollars(baseAmount + tipAmount), approvedAmount = dollars((payment.amount ?: 0L) + (payment.tipAmount ?: 0L))))
                }
                is RequestResult.Failure<*> -> {
                    val resultLog = request.exception.message.orEmpty()
                    LogUtil.e(TAG, "processPayment: failure, $resultLog")
                    callBack.invoke(false, RESULT_CODE_ERROR, "clover pay fail; $resultLog", null)
                }
                else -> {
                    val resultLog = "$request"
                    LogUtil.e(TAG, "processPayment: unexpected result, $resultLog")
                    callBack.invoke(false, RESULT_CODE_ERROR, "clover pay fail", null)
                }
            }
        }
    }
    /**
     * Validates before launching. A tip of 0 passes and a negative tip is rejected. origTransId
     * must be non-empty and is sent as the paymentId.
     */
    override fun toAdjust(paymentDeviceIp: String?, tipAmount: Long, origTransId: String, callBack: (Boolean, String?, String, CardResultBean?) -> Unit) {
        if (goSdk == null) {
            callBack.invoke(false, RESULT_CODE_ERROR, "goSdk is null", null)
            return
        }
        if (cardReaderStatus !is CardReaderStatus.Ready) {
            callBack.invoke(false, RESULT_CODE_ERROR, "CardReaderStatus: ${cardReaderStatus?.javaClass?.simpleName}", null)
            return
        }
        if (tipAmount < 0) {
            callBack.invoke(false, RESULT_CODE_ERROR, "tipAmount less than 0", null)
            return
        }
        if (origTransId.isEmpty()) {
            callBack.invoke(false, RESULT_CODE_ERROR, "origTransId is null", null)
            return
        }
        scope?.launch(CoroutineExceptionHandler { _, t ->
            LogUtil.e(TAG, "toAdjust exception: $t")
            callBack.invoke(false, RESULT_CODE_ERROR, t.message.orEmpty(), null)
        }) {
            val request = goSdk?.adjustTransaction(TransactionRequest.Adjust(tipAmount = tipAmount, paymentId = origTransId))
            LogUtil.d(TAG, "adjustTransaction: $request")
            when (request) {
                is RequestResult.Success<TipAdjustAuthResult> -> {
                    val data = request.data
                    // A Success with null data counts as failure and carries no bean.
                    if (data == null) {
                        callBack.invoke(false, RESULT_CODE_ERROR, "clover adjust fail", null)
                        return@launch
                    }
                    val resultLog = "paymentId: ${data.paymentId}, success: ${data.success}"
                    // The outcome comes from data.success. An SDK-level Success whose data reports
                    // false still fails, but its bean keeps the returned paymentId.
                    if (data.success) {
                        LogUtil.d(TAG, "adjustTransaction: success, $resultLog")
                        // The returned paymentId fills transId.
                        callBack.invoke(true, RESULT_CODE_SUCCESS, "clover adjust success", CardResultBean(type = CardOperationTypeEnum.ADJUST_TIP, paymentPlatformType = 2, originReceiveData = resultLog, cardDeviceSN = reader?.serialNo, transId = data.paymentId))
                    } else {
                        LogUtil.e(TAG, "adjustTransaction: fail, $resultLog")
                        callBack.invoke(false, RESULT_CODE_ERROR, "clover adjust failed", CardResultBean(type = CardOperationTypeEnum.ADJUST_TIP, paymentPlatformType = 2, originReceiveData = resultLog, cardDeviceSN = reader?.serialNo, transId = data.paymentId))
                    }
                }
                is RequestResult.Failure<*> -> {
                    val resultLog = request.exception.message.orEmpty()
                    LogUtil.e(TAG, "adjustTransaction: failure, $resultLog")
                    // On SDK failure no paymentId is known, so transId is null.
                    callBack.invoke(false, RESULT_CODE_ERROR, "clover adjust failed", CardResultBean(type = CardOperationTypeEnum.ADJUST_TIP, paymentPlatformType = 2, originReceiveData = resultLog, cardDeviceSN = reader?.serialNo, transId = null))
                }
                else -> {
                    val resultLog = "$request"
                    LogUtil.e(TAG, "adjustTransaction: unexpected result, $resultLog")
                    callBack.invoke(false, RESULT_CODE_ERROR, "clover adjust failed", CardResultBean(type = CardOperationTypeEnum.ADJUST_TIP, paymentPlatformType = 2, originReceiveData = resultLog, cardDeviceSN = reader?.serialNo, transId = null))
                }
            }
        }
    }
    /**
     * A null amount selects the void path. origAuthCode is only logged.
     */
    override fun toVoid(context: Context, paymentDeviceIp: String?, origTransId: String, origAuthCode: String?, callBack: (Boolean, String?, String, CardResultBean?) -> Unit) {
        toVoidOrRefund(null, origTransId, origAuthCode, callBack)
    }
    override fun toRefund(paymentRecordId: String?, origTransId: String?, amount: Long, tipAmount: Long, callBack: (Boolean, String?, String?, CardResultBean?) -> Unit) {
        // A non-null amount selects the refund path. A null or empty origTransId is rejected in
        // toVoidOrRefund.
        toVoidOrRefund(amount, origTransId, null, callBack)
    }
    /**
     * Voids and refunds both go through voidTransaction with a CloverVoid request; whether an
     * amount is present decides the operation type and whether the request carries an amount.
     */
    private fun toVoidOrRefund(amount: Long?, paymentId: String?, origAuthCode: String?, callBack: (Boolean, String?, String, CardResultBean?) -> Unit) {
        if (goSdk == null) {
            callBack.invoke(false, RESULT_CODE_ERROR, "goSdk is null", null)
            return
        }
        if (cardReaderStatus !is CardReaderStatus.Ready) {
            callBack.invoke(false, RESULT_CODE_ERROR, "CardReaderStatus: ${cardReaderStatus?.javaClass?.simpleName}", null)
            return
        }
        if (paymentId.isNullOrEmpty()) {
            callBack.invoke(false, RESULT_CODE_ERROR, "paymentId is null", null)
            return
        }
        scope?.launch(CoroutineExceptionHandler { _, t ->
            LogUtil.e(TAG, "toVoidOrRefund exception: $t")
            callBack.invoke(false, RESULT_CODE_ERROR, t.message.orEmpty(), null)
        }) {
            // Any non-null amount, including 0, is treated as a refund.
            val operationType = if (amount != null) CardOperationTypeEnum.REFUND else CardOperationTypeEnum.VOID
            val transactionRequest =
                if (amount != null) {
                    // abs makes the sign irrelevant: -500 and 500 both send 500.
                    TransactionRequest.CloverVoid(paymentId = paymentId, amount = abs(amount))
                } else {
                    TransactionRequest.CloverVoid(paymentId = paymentId)
                }
            LogUtil.d(TAG, "transactionRequest: $transactionRequest, origAuthCode: $origAuthCode")
            val request = goSdk?.voidTransaction(transactionRequest)
            LogUtil.d(TAG, "voidTransaction: $request")
            when (request) {
                is RequestResult.Success<VoidAuthResult> -> {
                    val data = request.data
                    if (data == null) {
                        callBack.invoke(false, RESULT_CODE_ERROR, "clover void fail", null)
                        return@launch
                    }
                    // Joined into a single string that is logged and returned as originReceiveData
                    // on both the success and fail branches.
                    val resultLog = "paymentId: ${data.paymentId}, voidStatus: ${data.status}, amount: ${data.amount}, authCode: ${data.authCode}, cardData: ${data.cardData}"
                    if (data.success) {
                        LogUtil.d(TAG, "voidTransaction: success, $resultLog")
                        // cardLastNum is taken from the card number in the void result, when one is
                        // present; baseAmount is the amount the reader reversed, in dollars.
                        callBack.invoke(true, RESULT_CODE_SUCCESS, "clover void success", CardResultBean(type = operationType, paymentPlatformType = 2, originReceiveData = resultLog, cardDeviceSN = reader?.serialNo, transId = data.paymentId, cardLastNum = data.cardData?.cardNumber?.takeLast(4),
                            baseAmount = data.amount?.let { java.math.BigDecimal.valueOf(it, 2).toString() }))
                    } else {
                        LogUtil.e(TAG, "voidTransaction: fail, $resultLog")
                        // Unlike the success bean, this one carries no baseAmount.
                        callBack.invoke(false, RESULT_CODE_ERROR, "clover void fail", CardResultBean(type = operationType, paymentPlatformType = 2, originReceiveData = resultLog, cardDeviceSN = reader?.serialNo, transId = data.paymentId, cardLastNum = data.cardData?.cardNumber?.takeLast(4)))
                    }
                }
                is RequestResult.Failure<*> -> {
                    val resultLog = request.exception.message.orEmpty()
                    LogUtil.e(TAG, "voidTransaction: failure, $resultLog")
                    // No result data exists here, so transId is null and only the exception
                    // message is kept.
                    callBack.invoke(false, RESULT_CODE_ERROR, "clover void fail; $resultLog", CardResultBean(type = operationType, paymentPlatformType = 2, originReceiveData = resultLog, cardDeviceSN = reader?.serialNo, transId = null))
                }
                else -> {
                    val resultLog = "$request"
                    LogUtil.e(TAG, "voidTransaction: unexpected result, $resultLog")
                    callBack.invoke(false, RESULT_CODE_ERROR, "clover void fail", CardResultBean(type = operationType, paymentPlatformType = 2, originReceiveData = resultLog, cardDeviceSN = reader?.serialNo, transId = null))
                }
            }
        }
    }
    override fun resetProcessFlag() {
    }
    /**
     * Answers true with a fixed message and null data, without consulting goSdk or
     * cardReaderStatus.
     */
    override fun toConfirmPayDeviceConnectStatus(callBack: (Boolean, String?, Any?) -> Unit) {
        callBack.invoke(true, "已连接", null)
    }
    /**
     * Returns the same constant transId on every call.
     */
    override fun generatePayTransactionUniqueInfo(): PayTransactionUniqueInfo {
        val transId = "pay_clover_trans_id"
        return PayTransactionUniqueInfo(transId = transId)
    }
    /**
     * Answers immediately with fixed flags (true, true, false) and no QueryPayResult, without
     * querying the SDK.
     */
    override fun queryPayTransactionResult(transId: String, callback: (Boolean, Boolean, Boolean, QueryPayResult?) -> Unit) {
        callback.invoke(true, true, false, null)
    }
    override fun saveTransMapData() {
    }
    override fun getTransMapData() {
    }
    /**
     * Always returns an empty list, whatever ids are passed.
     */
    override fun checkoutTransMapData(transIds: List<String>): List<String> {
        return emptyList()
    }
    override fun isPayNameMatch(payName: String?): Boolean {
        // Matching is delegated to the isClover extension on the pay name.
        return payName.isClover()
    }
    override fun isResultDefinite(transId: String): Boolean {
        return true
    }
    /**
     * Only raises the flag; its effect depends on when toPay's coroutine reads it.
     */
    override fun cancelProcess() {
        isCancel.set(true)
    }
    /**
     * Does nothing if init never stored an SDK. Inside the coroutine, nothing is sent unless a
     * reader was recorded from a Ready status.
     */
    override fun disconnect() {
        if (goSdk == null) return
        // An explicit handler object that only logs, so a failed disconnect reports to no one.
        scope?.launch(object : CoroutineExceptionHandler {
            override val key = CoroutineExceptionHandler.Key
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                LogUtil.e(TAG, "disconnect exception: $exception")
            }
        }) {
            reader?.let {
                goSdk?.disconnect(it)
                LogUtil.d(TAG, "disconnect")
            }
        }
    }
    override fun toBatch(callBack: (Boolean, String, String, CardResultBean?) -> Unit) {
        // Built before the checks so that even early failures return the device serial. Later
        // outcomes copy it with originReceiveData added.
        val requestResp = CardResultBean(type = CardOperationTypeEnum.BATCH, paymentPlatformType = 2, cardDeviceSN = reader?.serialNo)
        if (goSdk == null) {
            LogReportManger.uploadLog(UploadLogEntity.BatchLog(LogScene.BATCH_FAIL))
            callBack.invoke(false, RESULT_CODE_ERROR, "goSdk is null", requestResp)
            return
        }
        if (cardReaderStatus !is CardReaderStatus.Ready) {
            LogReportManger.uploadLog(UploadLogEntity.BatchLog(LogScene.BATCH_FAIL))
            callBack.invoke(false, RESULT_CODE_ERROR, "CardReaderStatus: ${cardReaderStatus?.javaClass?.simpleName}", requestResp)
            return
        }
        // Start of the batch timing; each result record's consumeTime is measured from here.
        val startTime = System.currentTimeMillis()
        // From here on, every exit uploads exactly one BATCH_SUCCESS or BATCH_FAIL after this start
        // entry.
        LogReportManger.uploadLog(UploadLogEntity.BatchLog(LogScene.BATCH_START))
        // BatchExceptionHandler receives the start time, base bean and callback, so a thrown
        // exception goes to a handler built for this batch.
        scope?.launch(BatchExceptionHandler(startTime, requestResp, callBack)) {
            val request = goSdk?.closeBatch()
            LogUtil.d(TAG, "closeBatch: $request")
            when (request) {
                is RequestResult.Success<List<VoidAuthResult>> -> {
                    val data = request.data
                    // Null data uploads BATCH_FAIL without an operation record and returns the
                    // base bean, which has no originReceiveData.
                    if (data == null) {
                        LogReportManger.uploadLog(UploadLogEntity.BatchLog(LogScene.BATCH_FAIL))
                        callBack.invoke(false, RESULT_CODE_ERROR, "clover closeBatch fail", requestResp)
                        return@launch
                    }
                    val resultLog = "closeBatch: $data"
                    // Success is judged from request.success on the result wrapper, not from the
                    // list of per-transaction results.
                    if (request.success) {
                        // consumeTime is the elapsed milliseconds: a start of 1000 and a finish at
                        // 3500 record 2500. The uploaded record and the callback each receive
                        // their own copy carrying the result text.
                        LogReportManger.uploadLog(UploadLogEntity.BatchLog(LogScene.BATCH_SUCCESS, BatchOperationRecord(startTime, consumeTime = System.currentTimeMillis() - startTime, resultData = requestResp.copy(originReceiveData = resultLog))))
                        LogUtil.d(TAG, "closeBatch: success, $resultLog")
                        callBack.invoke(true, RESULT_CODE_SUCCESS, "clover closeBatch success", requestResp.copy(originReceiveData = resultLog))
                    } else {
                        LogReportManger.uploadLog(UploadLogEntity.BatchLog(LogScene.BATCH_FAIL, BatchOperationRecord(startTime, consumeTime = System.currentTimeMillis() - startTime, resultData = requestResp.copy(originReceiveData = resultLog))))
                        LogUtil.e(TAG, "closeBatch: fail, $resultLog")
                        callBack.invoke(false, RESULT_CODE_ERROR, "clover closeBatch fail", requestResp.copy(originReceiveData = resultLog))
                    }
                }
                is RequestResult.Failure<*> -> {
                    // The exception message becomes originReceiveData for both the uploaded record
                    // and the callback bean.
                    val resultLog = request.exception.message.orEmpty()
                    LogReportManger.uploadLog(UploadLogEntity.BatchLog(LogScene.BATCH_FAIL, BatchOperationRecord(startTime, consumeTime = System.currentTimeMillis() - startTime, resultData = requestResp.copy(originReceiveData = resultLog))))
                    LogUtil.e(TAG, "closeBatch: failure, $resultLog")
                    callBack.invoke(false, RESULT_CODE_ERROR, "clover closeBatch fail", requestResp.copy(originReceiveData = resultLog))
                }
                else -> {
                    // Covers a null result (goSdk cleared after the pre-check) and any other
                    // RequestResult type, and records its string form.
                    val resultLog = "$request"
                    LogReportManger.uploadLog(UploadLogEntity.BatchLog(LogScene.BATCH_FAIL, BatchOperationRecord(startTime, consumeTime = System.currentTimeMillis() - startTime, resultData = requestResp.copy(originReceiveData = resultLog))))
                    LogUtil.e(TAG, "closeBatch: unexpected result, $resultLog")
                    callBack.invoke(false, RESULT_CODE_ERROR, "clover closeBatch fail", requestResp.copy(originReceiveData = resultLog))
                }
            }
        }
    }
}
