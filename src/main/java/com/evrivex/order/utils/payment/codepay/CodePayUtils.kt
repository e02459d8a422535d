/*
 * Sends card payments, refunds, voids, tip adjustments and batch settlement to the CodePay
 * terminal through CodePayUnionSdk, as one shared object that implements ICardPayment. Before each
 * payment or refund, it writes the merchant order number it sends into errorTransMap. The key is
 * the operation type and the order or record id. If a number is already recorded for that key, it
 * queries that transaction first and passes along an action that can repeat the request, instead
 * of sending a new one at once. The map can be saved to and loaded from SharedPreferences as JSON.
 * Payments run in mainScope, so toPay launches nothing until init has created that scope.
 */
package com.evrivex.order.utils.payment.codepay

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.codepay.register.sdk.client.payment.PaymentRequestParams
import com.codepay.register.sdk.client.payment.PaymentResponseParams
import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.enginelib.business.bean.PaymentRecordDevice
import com.evrivex.order.app.AppManager
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result2
import com.evrivex.order.log.LogScene
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.paymentstrategy.PayTransactionUniqueInfo
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.setting.bean.isCodePay
import com.evrivex.order.utils.SharedPreferencesUtil
import com.evrivex.order.utils.payment.ICardPayment
import com.evrivex.order.utils.payment.PayProcessingStatus
import com.evrivex.order.utils.payment.PayRequestExtInfoData
import com.evrivex.order.utils.payment.QueryPayResult
import com.google.gson.reflect.TypeToken
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CodePayUtils : ICardPayment {
    /**
     * Both bodies are empty, so cancel and reset requests made through the interface have no
     * effect for this device.
     */
    override fun cancelProcess() {}
    override fun resetProcessFlag() {}

    /**
     * Runs on the Main dispatcher with a SupervisorJob, so one failed payment coroutine does not
     * cancel the others. It is null before init and after disconnect.
     */
    internal var mainScope: CoroutineScope? = null

    fun onViewDestroy() {
        // Cancels running children, such as a payment still waiting out its delay, but keeps the
        // scope itself usable for later toPay calls.
        mainScope?.coroutineContext?.get(Job)?.cancelChildren()
    }

    override fun init(context: Context, ip: String?, callBack: ((CardReaderStatus?, String?) -> Unit)?) {
        CodePayUnionSdk.init(context, ip, callBack)
        // Any earlier scope is cancelled before it is replaced, so calling init again drops
        // payments that were launched but are still pending.
        mainScope?.cancel()
        mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineName("CodePayUtils"))
    }

    private const val CODEPAY_TRANS_MAP = "codepay_trans_map"

    // 需要延迟时，发起支付前等待的时长（毫秒）
    private const val DELAY_INTERVAL = 5000L

    /**
     * Maps a key of the form operation, semicolon, id to the merchant order number last sent for
     * it. An entry is written before every pay or refund request goes out, so an entry that is
     * present means a request was sent for that key.
     */
    var errorTransMap = mutableMapOf<String, String>()

    /**
     * The whole map is stored as one JSON string, and entries survive a restart only if this is
     * called after they change.
     */
    override fun saveTransMapData() {
        SharedPreferencesUtil.put(
            AppManager.getApplication(),
            CODEPAY_TRANS_MAP,
            GsonUtil.jsonToString(errorTransMap)
        )
    }

    override fun getTransMapData() {
        // Loads only while the in-memory map is empty, so entries already held are never
        // overwritten. The "{}" default gives an empty map when nothing was saved.
        if (errorTransMap.isEmpty()) {
            try {
                val mapString =
                    SharedPreferencesUtil.get(
                            AppManager.getApplication(),
                            CODEPAY_TRANS_MAP, "{}"
                        ) as String
                errorTransMap = GsonUtil.fromJson(mapString, object : TypeToken<MutableMap<String, String>>() {}.type)
            } catch (e: Exception) {
            }
        }
    }

    var isNeedDelayIfP5L = false

    override fun toPay(orderId: String?,
                       baseAmount: Long, tipAmount: Long, payInfoLogDataExt: PayInfoLogDataExt?,
                       payRequestExtInfoData: PayRequestExtInfoData?, transId: String?,
                       processingCallBack: ((PayProcessingStatus) -> Unit)?,
                       callBack: (Boolean, String?, String?, CardResultBean?) -> Unit) {
        // The flag is read here, before the coroutine starts, so changing it later does not affect
        // a payment already launched.
        val isNeedDelayIfP5LValue = isNeedDelayIfP5L
        // If mainScope is null, no coroutine starts and callBack is never invoked.
        // processingCallBack is not passed on to the rest of the flow.
        mainScope?.launch {
            if (isNeedDelayIfP5LValue) {
                // The delay suspends without blocking the UI thread, and onViewDestroy during the
                // wait cancels the payment before anything is sent.
                delay(DELAY_INTERVAL)
            }
            toPayNoDelay(
                    orderId, baseAmount, tipAmount, payInfoLogDataExt,
                    payRequestExtInfoData, transId, callBack
            )
        }
    }

    internal fun toPayNoDelay(orderId: String?,
                             baseAmount: Long, tipAmount: Long, payInfoLogDataExt: PayInfoLogDataExt?,
                             payRequestExtInfoData: PayRequestExtInfoData?, transId: String?,
                             callBack: (Boolean, String?, String?, CardResultBean?) -> Unit) {
        // 拼接key用
        var payViewId = if (TextUtils.isEmpty(orderId)) {
            payRequestExtInfoData?.clientOrderId
        } else orderId
        if (TextUtils.isEmpty(payViewId)) {
            // A random id makes the key unique, so no earlier record can match it and this payment
            // can never be found again by key.
            payViewId = UUID.randomUUID().toString()
            payInfoLogDataExt?.note = "无法恢复的支付记录"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
        }
        val errorTransKey = "${CardOperationTypeEnum.PAYMENT};$payViewId"
        val errorTrans = errorTransMap[errorTransKey]
        // Pays directly when nothing is recorded, or when a transId is given that differs from the
        // recorded one. Example: recorded "X" with transId "Y" sends a new payment, while recorded
        // "X" with transId null or "X" queries "X" first.
        if (errorTrans.isNullOrEmpty() || (!transId.isNullOrEmpty() && errorTrans != transId)) {
            payInfoLogDataExt?.note = "发起正常支付;"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            realPay(
                errorTransKey, baseAmount, tipAmount,
                payInfoLogDataExt, transId, callBack
            )
            // 没有未确定的交易，或transId与记录的交易不同，直接发起支付
        } else {
            // This branch appends to the note, while the branch above overwrites it.
            payInfoLogDataExt?.note = payInfoLogDataExt?.note + "发起查询支付;"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            actionAfterQuery(
                    errorTrans, errorTransKey, payInfoLogDataExt, callBack,
                    PayNoDelayAction(payInfoLogDataExt, errorTransKey, baseAmount, tipAmount, transId, callBack)
            )
            // 否则，重新查询，已完成就直接结束，未完成就再发起支付
        }
    }

    internal fun realPay(errorTransKey: String,
                         baseAmount: Long, tipAmount: Long,
                         payInfoLogDataExt: PayInfoLogDataExt?,
                         transId: String? = null,
                         callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
    ) {
        val params = PaymentRequestParams()
        // A caller-supplied transId is reused so the terminal sees the same merchant order number.
        // Otherwise a new 15-character number is generated.
        val payNum = transId ?: getPayNum()
        params.merchant_order_no = payNum
        // The number is recorded before the SDK call, so if no result arrives, the next attempt
        // for this key queries this number first.
        errorTransMap[errorTransKey] = payNum
        params.order_amount = cent2Dollar(baseAmount)
        params.tip_amount = cent2Dollar(tipAmount)
        payInfoLogDataExt?.note = payInfoLogDataExt?.note + "添加支付id:$errorTransKey -> $payNum;"
        CodePayUnionSdk.toPay(
            params,
            payInfoLogDataExt,
            CodePayUtilsRealPay1(
                payInfoLogDataExt, errorTransKey, callBack, payNum
            )
        )
    }

    override fun toAdjust(
        paymentDeviceIp: String?,
        tipAmount: Long,
        origTransId: String,
        callBack: (Boolean, String?, String, CardResultBean?) -> Unit
    ) {
        // Adjust, void and multi-batch each get their own IO scope, not mainScope, so disconnect
        // and onViewDestroy do not cancel them.
        CoroutineScope(Dispatchers.IO + CoroutineName("Copdepay") + SupervisorJob()).launch {
            TipAdjustmentTask(callBack, origTransId, tipAmount)()
        }
    }

    override fun toVoid(
        context: Context, paymentDeviceIp: String?, origTransId: String,
        origAuthCode: String?, callBack: (Boolean, String?, String, CardResultBean?) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO + CoroutineName("Copdepay") + SupervisorJob()).launch {
            // A null message is turned into an empty string because this callback takes a non-null
            // message.
            voidPayment({ success, code, msg, result -> callBack(success, code, msg ?: "", result) }, origTransId)
        }
    }

    override fun toRefund(
        paymentRecordId: String?,
        origTransId: String?,
        amount: Long,
        tipAmount: Long,
        callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
    ) {
        // A null paymentRecordId is written into the key as the text "null".
        val errorTransKey = "${CardOperationTypeEnum.REFUND};$paymentRecordId"
        val errorTrans = errorTransMap[errorTransKey]
        // There is no caller id to compare here, so any recorded number leads to a query first.
        if (errorTrans.isNullOrEmpty()) {
            realRefund(errorTransKey, amount, tipAmount, callBack)
        } else {
            actionAfterQuery(
                    errorTrans, errorTransKey, null, callBack, RefundAction(errorTransKey, amount, tipAmount, callBack)
            )
        }
    }

    internal fun realRefund(errorTransKey: String, amount: Long, tipAmount: Long,
                                   callBack: (Boolean, String?, String?, CardResultBean?) -> Unit) {
        val params = PaymentRequestParams()
        // Each refund attempt gets a freshly generated number and never reuses a caller's id.
        val payNum = getPayNum()
        errorTransMap[errorTransKey] = payNum
        params.merchant_order_no = payNum
        params.order_amount = cent2Dollar(amount)
        // The tip is set only when it is positive, while realPay always sets it, even at zero.
        if (tipAmount > 0) {
            params.tip_amount = cent2Dollar(tipAmount)
        }
        CodePayUnionSdk.toRefund(params, CodePayUtilsRealRefund1(errorTransKey, callBack))
    }

    private fun actionAfterQuery(errorTrans: String,
                                 errorTransKey: String, payInfoLogDataExt: PayInfoLogDataExt?,
                                 callBack: (Boolean, String?, String?, CardResultBean?) -> Unit,
                                 realAction: () -> Unit) {
        // The recorded number is queried, and handling the result, including whether realAction
        // runs, is left to CodePayUtilsActionAfterQuery1.
        CodePayUnionSdk.query(
                errorTrans, payInfoLogDataExt,
                CodePayUtilsActionAfterQuery1(payInfoLogDataExt, errorTransKey, callBack, realAction)
        )
    }


    override fun toBatch(callBack: (Boolean, String, String, CardResultBean?) -> Unit) {
        CodePayUnionSdk.toBatch { success, code, msg, result -> callBack(success, code ?: "", msg ?: "", result) }
    }

    fun toMultiBatch(devices: List<PaymentRecordDevice>?,
                     callBack: (List<Result2<CardResultBean>>) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO + CoroutineName("Copdepay") + SupervisorJob()).launch {
            // A null device list is treated as empty.
            multiBatch(devices.orEmpty(), callBack)
        }
    }

    override fun disconnect() {
        CodePayUnionSdk.disconnect()
        // After this, toPay does nothing until init creates a new scope.
        mainScope?.cancel()
        mainScope = null
    }

    override fun checkoutTransMapData(transIds: List<String>): List<String> {
        val errorData = arrayListOf<String>()
        val iterator = errorTransMap.entries.iterator()
        // Removing through the iterator lets entries be deleted during the loop without a
        // ConcurrentModificationException. Each matching entry is returned as key, semicolon,
        // number, and several keys holding the same number each give one item.
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (transIds.contains(next.value)) {
                errorData.add(next.key + ";" + next.value)
                iterator.remove()
            }
        }
        return errorData
    }

    override fun toConfirmPayDeviceConnectStatus(callBack: (Boolean, String?, Any?) -> Unit) {
        if (CodePayUnionSdk.isConnect()) {
            callBack(true, "已连接", null)
        } else {
            callBack(false, "连接失败", null)
        }
    }

    internal fun cent2Dollar(value: Long): String {
        // Dividing by 100 is always exact, so no rounding mode is needed. Examples: 1234 gives
        // "12.34", 5 gives "0.05", and 100 gives "1".
        return BigDecimal(value).divide(BigDecimal(100)).toString()
    }

    internal fun getPayNum(): String {
        // Builds thirteen digits, each the length of one Build field (or the ABI count) modulo 10,
        // and then appends a random 32-hex-character UUID.
        var id = "" + Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                Build.SUPPORTED_ABIS.size % 10 + Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 + Build.HOST.length % 10 + Build.ID.length % 10 +
                Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 +
                Build.PRODUCT.length % 10 + Build.TAGS.length % 10 +
                Build.TYPE.length % 10 + Build.USER.length % 10

        val uuid = UUID.randomUUID().toString().replace("-", "")
        id += uuid
        return try {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            val cipherByte = messageDigest.digest(id.toByteArray())
            val sb = StringBuilder()
            for (b in cipherByte) {
                // Padding each byte to two hex digits gives a fixed 64-character string for the 32
                // SHA-256 bytes. Only the first 15 characters are used as the number.
                val hexString = Integer.toHexString(0xFF and b.toInt())
                if (hexString.length == 1) {
                    sb.append('0')
                }
                sb.append(hexString)
            }
            sb.toString().substring(0, 15)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            // The fallback is also 15 characters, so callers get the same length either way.
            uuid.substring(0, 15)
        }
    }

    suspend fun getCodePayDevices(): Map<String // curSn
    , String> // msn
            = suspendCoroutine { continuation ->
        RequestModel.getInstance().getCodePayInfo(CacheModel.getAccountInfo().shopId)
            .subscribeOn(
                Schedulers.io()
            ).subscribe(CodePayUtilsGetCodePayDevices21(continuation))
    }

    suspend fun getCodePayDevicesInPayRecord(
        devicesInPayRecord: List<PaymentRecordDevice>?
    ): Map<String, String> {
        val result = mutableMapOf<String, String>()
        if (devicesInPayRecord == null) {
            return result
        }
        var codePayDevicesMap: Map<String, String>? = null
        // Only CodePay records are read. The device list from the server is fetched at most once,
        // and only when a record has no stored response data.
        devicesInPayRecord.filter { it.platformType == PaymentDeviceEnum.CodePay.type }.forEach {
            try {
                val originReceiveData = it.originReceiveData
                if (originReceiveData.isNullOrEmpty()) {
                    if (codePayDevicesMap == null) {
                        codePayDevicesMap = CodePayUtils.getCodePayDevices()
                    }
                    result[it.cardDeviceSn] =
                        codePayDevicesMap?.get(it.cardDeviceSn) ?: ""
                } else {
                    val paymentResponseParams =
                        GsonUtil.fromJson<PaymentResponseParams>(originReceiveData, PaymentResponseParams::class.java)
                    result[paymentResponseParams.biz_data.terminal_sn] =
                        paymentResponseParams.biz_data.merchant_no
                }
            } catch (e: Exception) {
                // The exception is caught inside the loop, so one record that fails to parse does
                // not stop the remaining records.
                e.printStackTrace()
            }
        }
        return result
    }

    override fun generatePayTransactionUniqueInfo(): PayTransactionUniqueInfo {
        // Uses the same generator as payments, so these ids have the same 15-character form.
        return PayTransactionUniqueInfo(CodePayUtils.getPayNum())
    }
    override fun queryPayTransactionResult(transId: String,
        callback: (Boolean, Boolean, Boolean, QueryPayResult?) -> Unit
    ) {
        CodePayUnionSdk.query(
            transId, null, CodePayUtilsQueryPayTransactionResult1(callback, transId)
        )
    }

    override fun isResultDefinite(transId: String): Boolean {
        // Returns true when transId is not among the recorded numbers, and always returns true
        // when the map is empty.
        return errorTransMap.isEmpty() || !errorTransMap.entries.any { it.value == transId}
    }

    override fun isPayNameMatch(payName: String?): Boolean {
        return payName.isCodePay()
    }
}
