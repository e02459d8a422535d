/*
 * Runs card payments through an IDTech reader and a remote payment API, and tracks unconfirmed
 * charges so they are not charged twice. toPay picks an order key and checks errorTransMap, which
 * maps "PAYMENT;orderId" keys to client transaction ids. If an earlier charge for the same key is
 * still open, it queries that charge first; otherwise it goes straight to realPay. realPay reads
 * the card, records the transaction id, and charges. The entry is cleared when a success or a
 * query confirms the outcome. getTransMapData and saveTransMapData move the map to and from
 * SharedPreferences, so callers decide when it is loaded and saved.
 */
package com.evrivex.order.utils.payment.cardpoint

import android.content.Context
import android.text.TextUtils
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.util.ServerAesUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.log.LogScene
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.paymentstrategy.PayTransactionUniqueInfo
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.setting.bean.isIDTech
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SharedPreferencesUtil
import com.evrivex.order.utils.payment.ICardPayment
import com.evrivex.order.utils.payment.PayProcessingStatus
import com.evrivex.order.utils.payment.PayRequestExtInfoData
import com.evrivex.order.utils.payment.QueryPayResult
import com.evrivex.order.utils.payment.TransactionIdGenerator
import com.evrivex.order.utils.payment.cardpoint.api.PaymentRequestModel
import com.evrivex.order.utils.payment.cardpoint.bean.CardPointPayEmvDTO
import com.evrivex.order.utils.payment.cardpoint.bean.CardPointPayEmvDTOX
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager
import com.google.gson.reflect.TypeToken
import java.util.UUID

object IDTechPayUtils : ICardPayment {


    /**
     * Holds in-memory charges whose outcome is unknown, as order key to transaction id. An entry
     * is added just before a charge is sent and removed once the result is confirmed.
     */
    private var errorTransMap = mutableMapOf<String, String>()
    /**
     * The API model is created on first use and shared by pay, query, adjust, void, refund and
     * batch calls.
     */
    private val paymentRequestModel by lazy {
        PaymentRequestModel()
    }

    // 记录支付交易本地处理中的支付请求

    private const val IDTECH_TRANS_MAP = "idtech_trans_map"

    override fun getTransMapData() {
        // An entry already in memory is treated as newer than the stored copy, so the load is
        // skipped. Loading over it would drop entries added since the last save.
        if (errorTransMap.isNotEmpty()) {
            return
        }
        try {
            val str = SharedPreferencesUtil.get(
                AppManager.getApplication(),
                IDTECH_TRANS_MAP,
                "{}"
            ) as String
            // If the stored JSON cannot be parsed, the exception is swallowed and the map keeps
            // its current contents.
            errorTransMap =
                GsonUtil.fromJson(
                    str,
                    (object : TypeToken<MutableMap<String, String>>() {}).type
                )
        } catch (e: Exception) {
        }
    }

    override fun saveTransMapData() {
        // Writes the whole map as one JSON string, so every save replaces the last one.
        SharedPreferencesUtil.put(
            AppManager.getApplication(),
            IDTECH_TRANS_MAP,
            GsonUtil.jsonToString(errorTransMap)
        )
    }


    /**
     * Removes each entry whose transaction id is in transIds and returns it as "key;value". For
     * example, key "PAYMENT;A1" with value "T9" and transIds ["T9"] yields "PAYMENT;A1;T9". The
     * removal is not saved until saveTransMapData runs.
     */
    override fun checkoutTransMapData(transIds: List<String>): List<String> {
        val payIds = mutableListOf<String>()
        val it = errorTransMap.iterator()
        while (it.hasNext()) {
            val item = it.next()
            if (transIds.contains(item.value)) {
                payIds.add("${item.key};${item.value}")
                it.remove()
            }
        }
        return payIds
    }

    override fun init(
        context: Context,
        ip: String?,
        callBack: ((CardReaderStatus?, String?) -> Unit)?
    ) {
        // The callback fires only when the connection succeeds; a failed connect reports nothing
        // to the caller.
        IDTechDeviceManager.initConnect(context) {
            if (it) {
                callBack?.invoke(null, "connected")
            }
        }
    }

    override fun toPay(
        orderId: String?,
        baseAmount: Long,
        tipAmount: Long,
        payInfoLogDataExt: PayInfoLogDataExt?,
        payRequestExtInfoData: PayRequestExtInfoData?,
        transId: String?,
        processingCallBack: ((PayProcessingStatus) -> Unit)?,
        callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
    ) {
        // The fallback log object is built from orderId, which may be null here.
        val payInfoLogDataExt =
            payInfoLogDataExt
                ?: PayInfoLogDataExt.newOrderPayInfoLogDataExt(orderId)
        // The order key comes from orderId, then from the client order id, then from an empty
        // string.
        val id = if (orderId.isNullOrEmpty()) {
            payRequestExtInfoData?.clientOrderId ?: ""
        } else {
            orderId
        }
        var id2 = id
        // With no usable id, a random UUID becomes the key. A retry of such a payment can never
        // match its earlier map entry, which is why the log marks it.
        if (id2.isNullOrEmpty()) {
            id2 = UUID.randomUUID().toString()
            payInfoLogDataExt?.note = "无法恢复的支付记录"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
        }
        var errorTransKey = "${CardOperationTypeEnum.PAYMENT};$id2"
        // An open entry is queried when the caller gives no transId or gives the same one. A
        // different transId means a new attempt, and the normal path is taken.
        if (!errorTransMap[errorTransKey].isNullOrEmpty() && (transId.isNullOrEmpty() || errorTransMap[errorTransKey] == transId)) {
            //与错误支付前一次订单ID一致或者新订单ID为空，则查询支付
            payInfoLogDataExt?.note += "发起查询支付;"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            // The first lambda continues to realPay after the query. The second drops the stale
            // entry. The key, log and callBack are passed along so queryOrder can also report to
            // the caller directly.
            paymentRequestModel.queryOrder(errorTransMap[errorTransKey]!!, {
                payInfoLogDataExt?.note += "查询后再支付;"
                payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                realPay(
                    transId,
                    errorTransKey,
                    baseAmount,
                    tipAmount,
                    payInfoLogDataExt,
                    processingCallBack,
                    callBack
                )

            }, {
                errorTransMap.remove(errorTransKey)
            }, errorTransKey,payInfoLogDataExt,callBack)

        } else {
            //无待查询的错误支付记录，或与错误支付前一次订单ID不一致
            payInfoLogDataExt?.note = "发起正常支付;"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            realPay(
                transId,
                errorTransKey,
                baseAmount,
                tipAmount,
                payInfoLogDataExt,
                processingCallBack,
                callBack
            )

        }
    }

    private fun realPay(
        transId: String?,
        errorTransKey: String,
        baseAmount: Long,
        tipAmount: Long,
        payInfoLogDataExt: PayInfoLogDataExt?,
        processingCallBack: ((PayProcessingStatus) -> Unit)?,
        callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
    ) {
        // The connection state is logged before the reader is asked to start, to help explain the
        // failures checked below.
        payInfoLogDataExt?.note += "IDTECH连接状态:${IDTechDeviceManager.isConnect()};"
        payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
        IDTechDeviceManager.startTransaction(payInfoLogDataExt) { code, result, sn, connectState ->
            if (sn.isEmpty()) {
                MainThreadExecutor.runOnMainThread {
                    payInfoLogDataExt?.note += "sn为空;"
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                    callBack.invoke(
                        false,
                        "109",
                        ResourcesUtils.getString(R.string.connection_failed),
                        null
                    )
                }
                return@startTransaction
            }
            if (code == "109") {
                MainThreadExecutor.runOnMainThread {
                    payInfoLogDataExt?.note += "连接失败;"
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                    callBack.invoke(
                        false,
                        "109",
                        ResourcesUtils.getString(R.string.connection_failed),
                        null
                    )
                }
                return@startTransaction
            }
            if (code == "005") {
                MainThreadExecutor.runOnMainThread {
                    payInfoLogDataExt?.note += "swipe返回失败;"
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                    callBack.invoke(
                        false,
                        "005",
                        ResourcesUtils.getString(R.string.no_swipe),
                        null
                    )
                }
                return@startTransaction
            }
            // A stored card token marks a keyed-in payment. Keyed-in payments send no track data,
            // and the token goes in account instead.
            val isKeyin = !payInfoLogDataExt?.cardpointToken.isNullOrEmpty()
            val truckDetail = if (isKeyin) null else {
                ServerAesUtil.encrypt(result)
            }
            if (result==("DFEE25020008")) {
                //调用startTransaction超时未刷卡，回调失败并记录用户操作轨迹
                MainThreadExecutor.runOnMainThread {
                    payInfoLogDataExt?.note += "调用startTransaction超时未刷卡;"
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                    callBack.invoke(
                        false,
                        "004",
                        ResourcesUtils.getString(R.string.transaction_failed),
                        null
                    )
                }
                return@startTransaction
            }
            // Unless the caller supplies a transaction id, a new one is generated for each read.
            val transactionId = transId
                ?: TransactionIdGenerator.generateTransactionId(AppManager.getAppContext())
            // The id is recorded before the charge is sent. If the result is lost, the next toPay
            // for this order queries the charge instead of charging again.
            errorTransMap[errorTransKey] = transactionId
            payInfoLogDataExt?.note += "添加支付id:$errorTransKey -> $transId;"
            if (isKeyin) {
                payInfoLogDataExt?.note += "Keyin支付Token${payInfoLogDataExt?.cardpointToken}"
            } else {
                payInfoLogDataExt?.note += "调用startTransaction返回刷卡数据;"
            }
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            // The note is cleared after upload, so later steps log only their own text.
            payInfoLogDataExt?.note = ""
            val pointDTOX = CardPointPayEmvDTOX(
                amount = baseAmount.toInt(), track = truckDetail,
                tip = tipAmount.toInt(),
                account = payInfoLogDataExt?.cardpointToken,
                expiry = payInfoLogDataExt?.expiry ?: IDTECH_KEYIN_EXPIRY
            )
            val cardPointPayEmvDTO = CardPointPayEmvDTO(
                clientPayId = transactionId,
                merchantId = CacheModel.getAccountInfo().shopId.toInt(),
                cardPointPayEmvDTO = pointDTOX,
                cardDeviceSN = sn,
                operatorId = CacheModel.getAccountInfo().userId,
                operatorName = CacheModel.getAccountInfo().username,
                mode = connectState,
            )
            // A cancel that arrives after card data was read stops here, before the charge. The
            // entry from the line above stays in the map, and the callback is posted via
            // MainThreadExecutor like the other early exits.
            if (IDTechDeviceManager.isPreCancelProcessing) {
                MainThreadExecutor.runOnMainThread {
                    callBack.invoke(false, "900001", "ABORTED", null)
                }
                return@startTransaction
            }
            // The PAYING status is sent only after every early exit has passed, right before the
            // request goes out.
            processingCallBack?.invoke(PayProcessingStatus.PAYING)
            paymentRequestModel.pay(
                cardPointPayEmvDTO, payInfoLogDataExt
            ) { isSuccess, code2, msg2, cardResult2 ->
                if (isSuccess) {
                    payInfoLogDataExt?.note += "支付成功-移除支付id:$errorTransKey;"
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                    errorTransMap.remove(errorTransKey)
                    callBack(isSuccess, code2, msg2, cardResult2)
                } else {
                    // A failed response may still have charged the card, so the server is asked by
                    // transactionId. The entry is removed only through queryPayTransactionResult.
                    queryPayTransactionResult(
                        transactionId
                    ) { success, paid, finished, result ->
                        if (success && paid) {
                            payInfoLogDataExt?.note += "支付后查询,移除支付id:$errorTransKey;"
                        } else {
                            payInfoLogDataExt?.note += "支付后查询,真实支付链接失败不移除;"
                        }
                        payInfoLogDataExt?.cardResultBean = result?.cardResult
                        payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                        // When the query reports the transaction finished, the caller gets true
                        // with the query's code, message and card result. Otherwise the original
                        // failure from pay is passed through unchanged.
                        if (finished) {
                            callBack(
                                true,
                                result?.code,
                                result?.msg,
                                result?.cardResult
                            )
                        } else {
                            callBack(
                                isSuccess,
                                code2,
                                msg2,
                                cardResult2
                            )
                        }

                    }
                }
            }
        }

    }

    override fun toAdjust(
        paymentDeviceIp: String?,
        tipAmount: Long,
        origTransId: String,
        callBack: (Boolean, String?, String, CardResultBean?) -> Unit
    ) {
        // A null message from the model becomes "", because this callback needs a non-null String.
        paymentRequestModel.adjustTip(tipAmount, origTransId) { success, code, msg, result -> callBack(success, code, msg ?: "", result) }
    }

    override fun toVoid(
        context: Context,
        paymentDeviceIp: String?,
        origTransId: String,
        origAuthCode: String?,
        callBack: (Boolean, String?, String, CardResultBean?) -> Unit
    ) {
        // Passing null amount and tip to voidRefund makes this a void of the original transaction.
        // toRefund passes the amounts.
        paymentRequestModel.voidRefund(origTransId, null, null) { success, code, msg, result -> callBack(success, code, msg ?: "", result) }
    }

    override fun toRefund(
        paymentRecordId: String?,
        origTransId: String?,
        amount: Long,
        tipAmount: Long,
        callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
    ) {
        // The caller's callback is passed as is, since its types already match the model's.
        paymentRequestModel.voidRefund(origTransId, amount, tipAmount, callBack)
    }

    override fun toBatch(callBack: (Boolean, String, String, CardResultBean?) -> Unit) {
        // Null code and message become "", to fit the non-null callback types.
        paymentRequestModel.batch { success, code, msg, result -> callBack(success, code ?: "", msg ?: "", result) }
    }

    override fun resetProcessFlag() {
    }

    override fun cancelProcess() {
        // The flag is set before the reader is cancelled. A card read that completes anyway stops
        // at the pre-cancel check in realPay, before any charge.
        IDTechDeviceManager.isPreCancelProcessing = true
        IDTechDeviceManager.cancelTransaction()
    }

    override fun disconnect() {
        IDTechDeviceManager.disconnect()
    }

    override fun toConfirmPayDeviceConnectStatus(callBack: (Boolean, String?, Any?) -> Unit) {
        // This reports the manager's current flag synchronously. It does not reconnect.
        if (IDTechDeviceManager.isConnect()) {
            callBack.invoke(true, "已连接", null)
        } else {
            callBack.invoke(false, "连接失败", null)
        }

    }

    /**
     * This is the fallback expiry sent with keyed-in payments that lack their own expiry.
     */
    const val IDTECH_KEYIN_EXPIRY = "1030"
    override fun generatePayTransactionUniqueInfo(): PayTransactionUniqueInfo {
        val context = AppManager.getAppContext()
        // Each call generates a fresh id, which callers can pass to toPay as transId.
        val transactionId =
            TransactionIdGenerator.generateTransactionId(context)
        return PayTransactionUniqueInfo(
            transId = transactionId
        )
    }

    override fun queryPayTransactionResult(
        transId: String,
        callback: (Boolean, Boolean, Boolean, QueryPayResult?) -> Unit
    ) {
        // The first lambda removes every map entry holding this transaction id. The caller's
        // callback receives the success, paid and finished flags and the result.
        paymentRequestModel.queryOrder(transId, {
            errorTransMap.entries.removeAll {
                it.value == transId
            }
        }, callback)
    }

    /**
     * A transaction is indefinite while any map entry still holds its id, meaning a charge was
     * sent and its result has not been confirmed.
     */
    override fun isResultDefinite(transId: String): Boolean {
        if (errorTransMap.isNotEmpty()) {
            errorTransMap.entries.forEach {
                if (it.value == transId) {
                    return false
                }
            }
        }
        return true
    }

    override fun isPayNameMatch(payName: String?): Boolean {
        // Whether this strategy handles a payment name is decided by the isIDTech extension.
        return payName.isIDTech()
    }
}
