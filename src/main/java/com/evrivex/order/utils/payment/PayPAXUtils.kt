/*
 * Drives a card terminal through the POSLink library for sales, tip adjusts, voids, refunds, batch
 * close, device info and transaction lookups, behind the ICardPayment interface. Each operation
 * builds a request, wraps it in PaxPosLinkRequestData and queues a task on POSLinkThreadPool's
 * single thread. The task uses either the default link made by init or a fresh per-IP link from
 * getIndependentPosLink. The shared isProcessing flag keeps most operations from overlapping.
 * errorTransMap keeps the ECRRefNum sent for each sale or refund key, so a repeated attempt first
 * asks the terminal whether the earlier one went through.
 */
package com.evrivex.order.utils.payment

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.loglib.util.BatchTimer
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.log.BatchOperationRecord
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.payment.paymentstrategy.PayTransactionUniqueInfo
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.setting.bean.isPax
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SharedPreferencesUtil
import com.google.gson.reflect.TypeToken
import com.pax.poslink.BatchRequest
import com.pax.poslink.CommSetting
import com.pax.poslink.ManageRequest
import com.pax.poslink.POSLinkAndroid
import com.pax.poslink.PaymentRequest
import com.pax.poslink.PosLink
import com.pax.poslink.ProcessTransResult
import com.pax.poslink.ReportRequest
import com.pax.poslink.poslink.POSLinkCreator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.text.Charsets

object PayPAXUtils : ICardPayment {

    /**
     * Only RESULT_CODE_SUCCESS is compared against here, in executeLocalTotalReport, where a
     * report succeeds only when its ResultCode equals it exactly. RESULT_CODE_ERROR is the code
     * handed back on argument and missing-link failures.
     */
    private const val RESULT_CODE_SUCCESS = "000000"
    private const val RESULT_CODE_ERROR = "ERROR"
    private const val RESULT_BATCH_NOT_TRANSACTION = "100023: NOT FOUND"

    /**
     * Default link, created by init and null until then. toPay, toAdjust, toRefund, toBatch, the
     * detail lookup and the IP-less total report all refuse to run while it is null. getDeviceInfo
     * without arguments takes its target IP from this link's settings.
     */
    private var posLink: PosLink? = null
    private const val TAG = "PayPAXUtils"

    // 操作类型;单号 -> ECRRefNum
    var errorTransMap = mutableMapOf<String, String>()
    /**
     * Shared-preferences key under which saveTransMapData stores errorTransMap as JSON and
     * getTransMapData reads it back.
     */
    private const val PAX_TRANS_MAP = "pax_trans_map"
    /**
     * Timeout for ordinary links. TIME_OUT_BATCH is the floor for links built for a batch. Both
     * are strings because CommSetting takes them that way, and they are converted with toLong only
     * for the batch comparison.
     */
    private const val TIME_OUT = "50000"
    private const val TIME_OUT_BATCH = "280000"//设置为280秒


    /**
     * Writes the whole map, not a delta, so an entry removed in memory stays on disk until this
     * runs again. Within this object only a successful toBatch calls it.
     */
    override fun saveTransMapData() {
        SharedPreferencesUtil.put(
            AppManager.getApplication(), PAX_TRANS_MAP,
            GsonUtil.jsonToString(errorTransMap)
        )
    }

    /**
     * Busy flag shared by the operations that talk to the terminal. Each one checks it, answers
     * with the device-occupied string if it is set, and otherwise sets it before queuing work.
     * Here it is cleared through resetProcessFlag on paths that end without sending a request,
     * after a lookup settles the outcome, and in voidPayTrans on success.
     */
    internal val isProcessing = AtomicBoolean(false)
    /**
     * Set by cancelProcess and put back to false each time realProcess or runPosLinkTask queues a
     * task, so a cancel raised before a new task is queued is wiped by that queuing.
     */
    internal var isCancel = AtomicBoolean()
    override fun resetProcessFlag() {
        isProcessing.set(false)
    }

    override fun getTransMapData() {
        // Loading only fills an empty map, so entries added in memory this session are never
        // replaced by an older saved copy. A missing preference falls back to "{}", which parses
        // to an empty map.
        if (errorTransMap.isNotEmpty()) {
            return
        }
        try {
            val data = SharedPreferencesUtil.get(
                AppManager.getApplication(), PAX_TRANS_MAP,
                "{}"
            ) as String

            // The TypeToken keeps the generic String-to-String type at runtime, so Gson builds a
            // map of strings rather than of untyped values.
            errorTransMap = GsonUtil.fromJson(data, object : TypeToken<MutableMap<String, String>>() {}.type)
        } catch (e: Exception) {
            //解析失败时保留当前数据
        }
    }


    /**
     * 初始化
     * @param context Context
     * @param ip String?
     */
    override fun init(context: Context, ip: String?, callBack: ((CardReaderStatus?, String?) -> Unit)?) {
        // The library is initialized with the context before the link is created from it. When ip
        // is null or empty the link is still created, but setDefaultCommSetting returns without
        // applying any settings, and the callback reports success either way.
        POSLinkAndroid.init(context)
        posLink = POSLinkCreator.createPoslink(context)
        setDefaultCommSetting(ip)
        callBack?.invoke(null, "success")
    }

    /**
     * 断开连接
     */
    override fun disconnect() {

    }

    /**
     * 默认的POS连接
     */

    private fun setDefaultCommSetting(ip: String? = "") {
        // Without an IP nothing is applied, and the link's existing settings stay as they were.
        if (ip.isNullOrEmpty()) return
        //有IP才设置通讯参数
        val commSetting = CommSetting()
        commSetting.type = "TCP"

        commSetting.destIP = ip
        // Same port and baud rate that getIndependentPosLink uses, so the default and per-IP links
        // differ only in target IP and, for batches, in timeout.
        commSetting.destPort = "10009"
        commSetting.timeOut = TIME_OUT
        commSetting.baudRate = "9600"
        posLink?.SetCommSetting(commSetting)
    }

    /**
     * 获取读卡器设备信息
     * @param context Context
     * @param paxIp String?
     * @param callBack Function3<Boolean?, String?, CardResultBean?, Unit>
     */
    fun getDeviceInfo(
        context: Context,
        paxIp: String?,
        callBack: (Boolean?, String?, CardResultBean?) -> Unit
    ) {
        // This variant never uses the default link's address. An empty IP is rejected before any
        // request, and the INIT request goes over a fresh link built for paxIp. Neither
        // getDeviceInfo variant checks or sets isProcessing.
        if (paxIp.isNullOrEmpty()) {
            callBack.invoke(false, "ip is null", null)
            return
        }

        val independentPosLink = getIndependentPosLink(context, paxIp)

        val manageRequest = ManageRequest()
        // An INIT manage request. From the PaxDeviceInformation result only sn is kept, as
        // cardDeviceSN, together with the result code and message.
        manageRequest.TransType = manageRequest.ParseTransType("INIT")
        val paxPosLinkRequestData =
            PaxPosLinkRequestData(manageRequest = manageRequest)

        realProcess<PaxDeviceInformation>(
            CardOperationTypeEnum.INIT,
            "",
            paxIp,
            null,
            independentPosLink ?: posLink,
            payInfoLogDataExt = null,
            paxPosLinkRequestData = paxPosLinkRequestData
        ) { isSuccess, resultCode, resultMsg, deviceInfo, _ ->
            callBack.invoke(
                isSuccess, resultMsg, CardResultBean(CardOperationTypeEnum.INIT, PlatformType.PAX.value, transStatus = resultCode, errorMsg = resultMsg, cardDeviceSN = deviceInfo?.sn)
            )
        }
    }

    /**
     * 获取读卡器设备信息
     * @param callBack Function3<Boolean?, String?, CardResultBean?, Unit>
     */
    fun getDeviceInfo(callBack: (Boolean?, String?, CardResultBean?) -> Unit) {
        // Takes the target IP from the default link, then queries through a new link to that IP
        // instead of sending over the default link itself.
        val iposLink = posLink
        if (iposLink == null) {
            callBack.invoke(false, "posLink is null", null)
            return
        }

        val destIp = iposLink.GetCommSetting().destIP
        val context = AppManager.getAppContext()
        val independentPosLink = getIndependentPosLink(context, destIp)

        val manageRequest = ManageRequest()
        manageRequest.TransType = manageRequest.ParseTransType("INIT")
        val paxPosLinkRequestData =
            PaxPosLinkRequestData(manageRequest = manageRequest)

        realProcess<PaxDeviceInformation>(
            CardOperationTypeEnum.INIT,
            "",
            destIp,
            null,
            independentPosLink ?: posLink,
            payInfoLogDataExt = null,
            paxPosLinkRequestData = paxPosLinkRequestData
        ) { isSuccess, resultCode, resultMsg, deviceInfo, _ ->
            callBack.invoke(
                isSuccess, resultMsg, CardResultBean(CardOperationTypeEnum.INIT, PlatformType.PAX.value, transStatus = resultCode, errorMsg = resultMsg, cardDeviceSN = deviceInfo?.sn)
            )
        }
    }

    /**
     * 读卡器支付
     * @param baseAmount Long 支付原金额
     * @param tipAmount Long 没有传 0  ，PAX内部消费是原始金额 + 小费金额
     * @param payInfoLogDataExt PayInfoLogDataExt 日志信息
     * @param callBack Function4<Boolean?, String?, String?, CardResultBean?, Unit>
     */
    override fun toPay(
        orderId: String?,
        baseAmount: Long,
        tipAmount: Long,
        payInfoLogDataExt: PayInfoLogDataExt?,
        payRequestExtInfoData: PayRequestExtInfoData?,
        transId: String?,
        processingCallBack: ((PayProcessingStatus) -> Unit)?,
        callBack: (Boolean, String?, String?, CardResultBean?) -> Unit,
    ) {
        // The link check comes before the busy check, so a missing link is reported without
        // touching the flag. Past both, the flag is set, and this method clears it only on the
        // lookup outcomes that send no sale.
        if (posLink == null) {
            callBack.invoke(false, RESULT_CODE_ERROR, "posLink is null", null)
            return
        } else if (isProcessing.get()) {
            callBack.invoke(false, null, ResourcesUtils.getString(R.string.payment_device_is_being_ocupied), null)
            return
        }
        isProcessing.set(true)

        // The order id resolves as orderId, else the clientOrderId of a pay-first request, else a
        // random UUID below. With the UUID the key can match no earlier entry, so the recovery
        // check cannot run for that sale.
        var realOrderId: String? = if (TextUtils.isEmpty(orderId)) {//PAY FIRST 没有orderId，使用clientOrderId
            val clientOrderId = payRequestExtInfoData?.clientOrderId
            payInfoLogDataExt?.note = "PAY FIRST支付"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            clientOrderId
        } else {
            orderId
        }
        if (TextUtils.isEmpty(realOrderId)) {
            //无法恢复的支付记录
            realOrderId = UUID.randomUUID().toString()
            payInfoLogDataExt?.note = "无法恢复的支付记录"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
        }
        // The key has the shape '<operation>;<order id>', the same shape toRefund builds, so a
        // sale and a refund for one id sit under different keys in the one map.
        val errorTransKey: String = CardOperationTypeEnum.PAYMENT.toString() + ";" + realOrderId
        val errorTransId = errorTransMap[errorTransKey]

        if (!errorTransId.isNullOrEmpty()) {
            // The earlier attempt is checked only when the caller passes no transId, or the same
            // one that is cached. A different transId skips the check, and realPay overwrites the
            // entry with the new reference.
            if (transId.isNullOrEmpty() || errorTransId == transId) {
                payInfoLogDataExt?.reportEcrRefNum = errorTransId

                /**
                 * 如果缓存的ECRRefNum存在，先查询上一次的交易结果：
                 * 如果查询到数据,提示用户上次交易已成功，需要取消后重新支付
                 * 如果没有查询到数据，提示用户上次支付还未完成，是否继续支付？若继续支付，移除旧的数据继续支付即可
                 */
                payInfoLogDataExt?.extMap = errorTransMap
                payInfoLogDataExt?.note = "检查上一次未完成支付信息"
                payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                getLocalDetailReportByECRRefNum(
                    errorTransId,
                    payInfoLogDataExt
                ) { isSuccess, resultCode, detailResult, data, errorCode ->
                    var isContinuePayFlag = false

                    // A match on the terminal (callback code 0) is reported back as the earlier
                    // sale and no sale is sent. "No record" (211) continues to realPay under the
                    // same key. Any other result (212) is passed back to the caller and no sale
                    // is sent. Only the outcomes that send no sale clear the busy flag here.
                    if (isSuccess == true) {
                        //已支付成功
                        errorTransMap.remove(errorTransKey)
                        // Cleared before the callback, so a call made from inside the callback is
                        // not turned away as busy.
                        resetProcessFlag()
                        callBack.invoke(true, resultCode, detailResult, data)
                        return@getLocalDetailReportByECRRefNum
                    } else if (errorCode == 211) {
                        //不存在记录
                        isContinuePayFlag = true
                    }

                    // Only the no-record case sends the sale. It goes under the same key, so
                    // realPay replaces the cached reference with the new one.
                    if (isContinuePayFlag != null && isContinuePayFlag) {
                        realPay(
                            errorTransKey,
                            baseAmount,
                            tipAmount,
                            payInfoLogDataExt,
                            transId,
                            callBack
                        )
                    } else {
                        //支付核实失败，先重置，允许下次继续执行
                        resetProcessFlag()
                        callBack.invoke(false, resultCode, detailResult, null)
                    }
                }
                // Without this return a sale would be sent at once alongside the lookup. The
                // lookup's callback decides instead whether one is sent.
                return
            }
        }
        payInfoLogDataExt?.extMap = errorTransMap
        realPay(errorTransKey, baseAmount, tipAmount, payInfoLogDataExt, transId, callBack)
    }


    internal fun realPay(
        errorTransKey: String,
        baseAmount: Long,
        tipAmount: Long,
        payInfoLogDataExt: PayInfoLogDataExt?,
        transId: String?,
        callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
    ) {
        // A caller-supplied transId, for example one from generatePayTransactionUniqueInfo,
        // becomes the ECRRefNum, so the caller already knows the reference the terminal files the
        // sale under. Otherwise a fresh 15-character one is made.
        val ecrRefNum = transId ?: getPayNum()
        // Recorded before the request is queued. If the sale is cut off, a later toPay for the
        // same order finds this reference and asks the terminal about it before any new sale is
        // sent. The entry reaches disk only when saveTransMapData runs.
        errorTransMap[errorTransKey] = ecrRefNum
        val paymentRequest = PaymentRequest()
        paymentRequest.TenderType = paymentRequest.ParseTenderType("CREDIT")
        paymentRequest.TransType = paymentRequest.ParseTransType("SALE")
        paymentRequest.ECRRefNum = ecrRefNum
        // Amounts go over as decimal strings of the Long values, base and tip in separate fields;
        // for example, baseAmount 1250 and tipAmount 200 send "1250" and "200".
        paymentRequest.Amount = baseAmount.toString()
        paymentRequest.TipAmt = tipAmount.toString()
        //每次都强制走刷卡的流程
        paymentRequest.ExtData = "<Force>T</Force>"

        val paxPosLinkRequestData = PaxPosLinkRequestData(paymentRequest = paymentRequest)

        payInfoLogDataExt?.requestContent = GsonUtil.jsonToString(paymentRequest)
        payInfoLogDataExt?.note = "发起pax请求"
        payInfoLogDataExt?.extMap = errorTransMap
        payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
        LogUtil.d(TAG, "paymentRequest: ${GsonUtil.jsonToString(paymentRequest)}")

        // The sale's answer carries the card, amounts and reference; one that is not a clear
        // approval is settled from the terminal's record of ecrRefNum (RealPayCallback).
        runPosLinkTask(RealPayProcessRunnable(posLink, paxPosLinkRequestData, "", "", CardOperationTypeEnum.PAYMENT, ecrRefNum,
            payInfoLogDataExt, "", ecrRefNum, payInfoLogDataExt, errorTransKey, callBack))
    }

    /**
     * 读卡器调整小费
     * @param paymentDeviceIp String?
     * @param tipAmount Long
     * @param origTransId String
     * @param callBack Function4<Boolean?, String?, String?, CardResultBean?, Unit>
     */
    override fun toAdjust(
        paymentDeviceIp: String?,
        tipAmount: Long,
        origTransId: String,
        callBack: (Boolean, String?, String, CardResultBean?) -> Unit
    ) {
        // Checks run in this order: link, IP, negative tip, empty original reference, busy. A zero
        // tip passes. None of the failures sets the flag.
        if (posLink == null) {
            callBack.invoke(false, RESULT_CODE_ERROR, "posLink is null", null)
            return
        } else if (paymentDeviceIp?.trim().isNullOrEmpty()) {
            callBack.invoke(false, RESULT_CODE_ERROR, "paymentDeviceIp is null", null)
            return
        } else if (tipAmount < 0) {
            callBack.invoke(false, RESULT_CODE_ERROR, "amount less than 0", null)
            return
        } else if (origTransId.isEmpty()) {
            callBack.invoke(false, RESULT_CODE_ERROR, "origTransId is null", null)
            return
        } else if (isProcessing.get()) {
            callBack.invoke(false, null, ResourcesUtils.getString(R.string.payment_device_is_being_ocupied), null)
            return
        }
        isProcessing.set(true)

        // An adjust gets its own new ECRRefNum and points at the sale through OrigECRRefNum. It is
        // not written to errorTransMap, so an interrupted adjust gets no recovery lookup.
        val ecrRefNum = getPayNum()
        val paymentRequest = PaymentRequest()
        paymentRequest.TenderType = paymentRequest.ParseTenderType("CREDIT")
        paymentRequest.TransType = paymentRequest.ParseTransType("ADJUST")
        paymentRequest.ECRRefNum = ecrRefNum

        // Amount holds tipAmount itself, not base plus tip.
        paymentRequest.Amount = tipAmount.toString()
        paymentRequest.OrigECRRefNum = origTransId

        val paxPosLinkRequestData = PaxPosLinkRequestData(paymentRequest = paymentRequest)
        // A fresh log object is built here, since toAdjust takes none from the caller. It is
        // uploaded under TIP_ADJUST before the request is queued.
        val payInfoLogDataExt = PayInfoLogDataExt()
        payInfoLogDataExt.origTransId = origTransId
        payInfoLogDataExt.tipAmount = "$tipAmount"

        payInfoLogDataExt.requestContent = GsonUtil.jsonToString(paymentRequest)
        payInfoLogDataExt.note = "发起pax调整小费请求"
        payInfoLogDataExt.upload(LogScene.TIP_ADJUST)
        LogUtil.d(TAG, "AdjustRequest: ${GsonUtil.jsonToString(paymentRequest)}")
        // The default link carries the adjust; paymentDeviceIp only goes into the result.
        runPosLinkTask(ToAdjustRealProcessRunnable(posLink, paxPosLinkRequestData, paymentDeviceIp, null, CardOperationTypeEnum.ADJUST_TIP, ecrRefNum,
            payInfoLogDataExt, "") { isSuccess, resultCode, resultMsg, result -> callBack.invoke(isSuccess, resultCode, resultMsg.orEmpty(), result) })
    }

    /**
     * 读卡器取消支付
     * @param context Context
     * @param paymentDeviceIp String?
     * @param origTransId String
     * @param origAuthCode String?
     * @param callBack Function4<Boolean?, String?, String?, CardResultBean?, Unit>
     */
    override fun toVoid(
        context: Context,
        paymentDeviceIp: String?,
        origTransId: String,
        origAuthCode: String?,
        callBack: (Boolean, String?, String, CardResultBean?) -> Unit
    ) {
        // There is no default-link check here because the void goes over a fresh link built for
        // paymentDeviceIp. The !! below holds, since this empty check already returned on null.
        if (paymentDeviceIp?.trim().isNullOrEmpty()) {
            callBack.invoke(false, RESULT_CODE_ERROR, "paymentDeviceIp is null", null)
            return
        } else if (origTransId.isEmpty()) {
            callBack.invoke(false, RESULT_CODE_ERROR, "origTransId is null", null)
            return
        } else if (isProcessing.get()) {
            callBack.invoke(false, null, ResourcesUtils.getString(R.string.payment_device_is_being_ocupied), null)
            return
        }
        isProcessing.set(true)

        val independentPosLink = getIndependentPosLink(context, paymentDeviceIp!!)
        // A new ECRRefNum for the void itself. The sale being voided is named by origTransId in
        // OrigECRRefNum. origAuthCode is passed to the task, not set on the request.
        val ecrRefNum = getPayNum()
        val paymentRequest = PaymentRequest()
        paymentRequest.TenderType = paymentRequest.ParseTenderType("CREDIT")
        paymentRequest.TransType = paymentRequest.ParseTransType("VOID")
        paymentRequest.ECRRefNum = ecrRefNum
        paymentRequest.OrigECRRefNum = origTransId

        val paxPosLinkRequestData = PaxPosLinkRequestData(paymentRequest = paymentRequest)

        LogUtil.d(TAG, "voidRequest: ${GsonUtil.jsonToString(paymentRequest)}")
        runPosLinkTask(ToVoidRealProcessRunnable(independentPosLink, paxPosLinkRequestData, paymentDeviceIp, null, CardOperationTypeEnum.VOID, ecrRefNum,
            null, origAuthCode) { isSuccess, resultCode, resultMsg, result -> callBack.invoke(isSuccess, resultCode, resultMsg.orEmpty(), result) })
    }

    /**
     * 读卡器退款
     * @param paymentRecordId String?
     * @param amount Long
     * @param callBack Function4<Boolean?, String?, String?, CardResultBean?, Unit>
     */
    override fun toRefund(
        paymentRecordId: String?,
        origTransId: String?,
        amount: Long,
        tipAmount: Long,
        callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
    ) {
        // Refunds use the same recovery scheme as toPay, but with no log data and no
        // caller-supplied reference.
        if (posLink == null) {
            callBack.invoke(false, RESULT_CODE_ERROR, "posLink is null", null)
            return
        } else if (isProcessing.get()) {
            callBack.invoke(false, null, ResourcesUtils.getString(R.string.payment_device_is_being_ocupied), null)
            return
        }
        isProcessing.set(true)

        // String templates turn a null paymentRecordId into "null", so every refund without a
        // record id shares the key '<operation>;null'.
        val errorTransKey = CardOperationTypeEnum.REFUND.toString() + ";" + paymentRecordId
        val errorTransId = errorTransMap[errorTransKey]

        // With no cached reference the refund is sent directly. Otherwise the terminal is asked
        // first. If the earlier refund is found it is reported as done and not repeated. No record
        // (211) sends a new refund under the same key. Anything else returns failure with the flag
        // cleared.
        if (errorTransId.isNullOrEmpty()) {
            realRefund(errorTransKey, amount, callBack)
        } else {
            /**
             * 如果缓存的ECRRefNum存在，先查询上一次的交易结果：
             * 如果查询到数据,提示用户上次交易已成功，需要取消后重新支付
             * 如果没有查询到数据，提示用户上次支付还未完成，是否继续支付？若继续支付，移除旧的数据继续支付即可
             */
            getLocalDetailReportByECRRefNum(
                errorTransId,
                null
            ) { isSuccess, resultCode, detailResult, data, errorCode ->
                var isContinuePayFlag = false

                if (isSuccess == true) {
                    //已支付成功
                    errorTransMap.remove(errorTransKey)
                    // Cleared before the callback, for the same reason as in toPay: a call from
                    // inside the callback must not see the device as busy.
                    resetProcessFlag()
                    callBack.invoke(true, resultCode, detailResult, data)
                    return@getLocalDetailReportByECRRefNum
                } else if (errorCode == 211) {
                    //不存在记录
                    isContinuePayFlag = true
                }

                if (isContinuePayFlag != null && isContinuePayFlag) {
                    realRefund(errorTransKey, amount, callBack)
                } else {
                    resetProcessFlag()
                    callBack.invoke(false, resultCode, detailResult, null)
                }
            }
        }
    }

    internal fun realRefund(
        errorTransKey: String,
        amount: Long,
        callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
    ) {
        // Each attempt, including a retry after a no-record lookup, gets a fresh ECRRefNum that
        // replaces the one cached under the key.
        val ecrRefNum = getPayNum()
        errorTransMap[errorTransKey] = ecrRefNum

        val paymentRequest = PaymentRequest()
        paymentRequest.TenderType = paymentRequest.ParseTenderType("CREDIT")
        paymentRequest.TransType = paymentRequest.ParseTransType("RETURN")
        paymentRequest.ECRRefNum = ecrRefNum
        paymentRequest.Amount = amount.toString()

        paymentRequest.ExtData = "<Force>T</Force>"

        val paxPosLinkRequestData = PaxPosLinkRequestData(paymentRequest = paymentRequest)

        LogUtil.d(TAG, "returnRequest: ${GsonUtil.jsonToString(paymentRequest)}")
        // toRefund has already returned on a null posLink before this is reached, whether directly
        // or through the lookup's callback, which answers 212 for a missing link.
        runPosLinkTask(PayPAXRealRefundTask(posLink!!, paxPosLinkRequestData, null, null, CardOperationTypeEnum.REFUND, ecrRefNum,
            null, "", ecrRefNum, errorTransKey, callBack))
    }

    /**
     * 读卡器结账
     * @param callBack Function4<Boolean?, String?, String?, CardResultBean?, Unit>
     */
    override fun toBatch(callBack: (Boolean, String, String, CardResultBean?) -> Unit) {
        // Built only for the missing-link failure. The busy failure passes null instead.
        val errorResult =
            CardResultBean(CardOperationTypeEnum.BATCH, PlatformType.PAX.value)
        // The flag is taken before the link check, so the missing-link branch below has to clear
        // it again. That branch also logs a BATCH_FAIL entry.
        if (isProcessing.get()) {
            callBack.invoke(false, "", ResourcesUtils.getString(R.string.payment_device_is_being_ocupied), null)
            return
        }
        isProcessing.set(true)

        if (posLink == null) {
            LogReportManger.uploadLog(UploadLogEntity.BatchLog(logScene = LogScene.BATCH_FAIL))
            resetProcessFlag()
            callBack.invoke(false, RESULT_CODE_ERROR, "posLink is null", errorResult)
            return
        }
        // Batch close runs on the default link with its ordinary TIME_OUT. toIndependentBatch
        // instead uses a per-IP link with the longer batch timeout.
        val ecrRefNum = getPayNum()
        val batchRequest =
            BatchRequest()
        batchRequest.ECRRefNum = ecrRefNum
        batchRequest.TransType = batchRequest.ParseTransType("BATCHCLOSE")

        val paxPosLinkRequestData = PaxPosLinkRequestData(batchRequest = batchRequest)
        LogUtil.d(TAG, "batchRequest: ${GsonUtil.jsonToString(batchRequest)}")
        val batchOperationRecord = BatchOperationRecord(startTime = System.currentTimeMillis(),
            requestData = batchRequest)
        LogReportManger.uploadLog(UploadLogEntity.BatchLog(logScene = LogScene.BATCH_START, record = batchOperationRecord))

        runPosLinkTask(BatchRequestRunnable(posLink!!, paxPosLinkRequestData, null, null, CardOperationTypeEnum.BATCH, ecrRefNum,
            null, "", batchOperationRecord) { isSuccess, resultCode, resultMsg, result ->
            if (isSuccess) {
                // After a successful close every cached reference is dropped, and the empty map is
                // written at once. No later toPay or toRefund then runs a recovery lookup for
                // them.
                errorTransMap.clear()
                saveTransMapData()
            }
            // A null code or message becomes "", because this interface's callback takes non-null
            // strings.
            callBack.invoke(isSuccess, resultCode.orEmpty(), resultMsg.orEmpty(), result)
        })
    }

    /**
     * 读卡器取消操作
     */
    override fun cancelProcess() {
        // Sets isCancel and empties the default link's request slots. It does not clear
        // isProcessing and does not touch independent links.
        isCancel.set(true)
        resetRequest(posLink)
    }

    /**
     * Removes through the iterator, which avoids a concurrent-modification error, every entry
     * whose reference is in transIds, including several keys sharing one reference. They are
     * returned as '<key>;<ref>'; for example, key '<operation>;42' with ref 'abc' gives
     * '<operation>;42;abc'. Nothing is saved here.
     */
    override fun checkoutTransMapData(transIds: List<String>): List<String> {
        val temp = mutableListOf<String>()
        errorTransMap.entries.iterator().apply {
            while (hasNext()) {
                val next = next()
                if (transIds.contains(next.value)) {
                    temp.add("${next.key};${next.value}")
                    remove()
                }
            }
        }
        return temp
    }

    /**
     * The connection is confirmed by an INIT request through getDeviceInfo. On success the serial
     * number, possibly null, is the third argument. On failure the message and any serial are
     * passed.
     */
    override fun toConfirmPayDeviceConnectStatus(callBack: (Boolean, String?, Any?) -> Unit) {
        getDeviceInfo { isSuccess, resultMsg, result ->
            if (isSuccess == true) {
                val temp = result?.cardDeviceSN
                callBack.invoke(true, null, temp)
            } else {
                callBack.invoke(false, resultMsg, result?.cardDeviceSN)
            }
        }
    }


    /**
     * 在POSLink单线程中执行请求，未指定独立连接时使用默认连接
     */
    private inline fun <reified T> realProcess(
        type: CardOperationTypeEnum,
        ecrRefNum: String?,
        paymentDeviceIp: String? = null,
        paymentDeviceSn: String? = null,
        independentPosLink: PosLink? = null,
        origAuthCode: String? = "",
        payInfoLogDataExt: PayInfoLogDataExt?,
        paxPosLinkRequestData: PaxPosLinkRequestData? = null,
        noinline callBack: (Boolean?, String?, String?, T?, Int?) -> Unit
    ) {
        // A cancel left over from an earlier operation is cleared before the new task is queued.
        // With no independentPosLink the default link is used, which may itself be null.
        isCancel.set(false)
        val tempPosLink = independentPosLink ?: posLink
        // The callback is stored in the task, hence noinline. T is the result type the task hands
        // back, for example PaxDeviceInformation for INIT or CardResultBean for reports.
        POSLinkThreadPool.getInstance()
            .runInSingleThread(
                PaxQueryRunnable(
                    posLink = tempPosLink,
                    paxPosLinkRequestData = paxPosLinkRequestData,
                    paymentDeviceIp = paymentDeviceIp,
                    paymentDeviceSn = paymentDeviceSn,
                    type = type,
                    payInfoLogDataExt = payInfoLogDataExt,
                    origAuthCode = origAuthCode,
                    ecrRefNum = ecrRefNum,
                    callBack = callBack
                )
            )
    }

    /**
     * Queues one of the operation's own POSLink tasks on the POSLink thread, as realProcess does.
     */
    private fun runPosLinkTask(task: Runnable) {
        isCancel.set(false)
        POSLinkThreadPool.getInstance().runInSingleThread(task)
    }

    /**
     * 释放Request参数
     * @param posLink PosLink?
     */
    internal fun resetRequest(posLink: PosLink?) {
        // Clears all four request slots. A null link is left as is.
        posLink?.PaymentRequest = null
        posLink?.BatchRequest = null
        posLink?.ManageRequest = null
        posLink?.ReportRequest = null
    }


    /**
     * 根据ECRRefNum，获取查询交易明细HOST结果
     * @param ecrRefNum String?
     * @param payInfoLogDataExt PayInfoLogDataExt?
     * @param callBack Function5<Boolean?, String?, String?, CardResultBean?, Int?, Unit>
     */
    internal fun getLocalDetailReportByECRRefNum(
        ecrRefNum: String?,
        payInfoLogDataExt: PayInfoLogDataExt?,
        callBack: (Boolean?, String?, String?, CardResultBean?, Int?) -> Unit
    ) {
        // Both early returns report an error result (212), so the caller's continuation, and any
        // reset it would do, still runs.
        if (posLink == null) {
            callBack.invoke(false, RESULT_CODE_ERROR, "posLink is null", null, 212)
            return
        }
        if (ecrRefNum.isNullOrEmpty()) {
            callBack.invoke(false, RESULT_CODE_ERROR, "ecrRefNum is null", null, 212)
            return
        }

        // Looks up by the ECR reference with the CardType, EDCType and PaymentType values set
        // here. queryPayTransResultByRefNum searches by RefNum instead.
        @Suppress("DEPRECATION") val reportRequest = ReportRequest()
        reportRequest.TransType = reportRequest.ParseTransType("LOCALDETAILREPORT")
        reportRequest.ECRRefNum = ecrRefNum
        reportRequest.CardType = -1
        reportRequest.EDCType = 0
        reportRequest.PaymentType = 0

        val paxPosLinkRequestData = PaxPosLinkRequestData(reportRequest = reportRequest)
        payInfoLogDataExt?.requestContent = GsonUtil.jsonToString(reportRequest)
        // Runs on the default link, with its IP passed for the result. The outcome is reduced to
        // the codes 0, 211 or 212, which toPay, toRefund and queryPayTransactionResult branch on.
        realProcess<CardResultBean>(
            CardOperationTypeEnum.REPORT, ecrRefNum,
            posLink?.GetCommSetting()?.destIP,
            payInfoLogDataExt = payInfoLogDataExt,
            paxPosLinkRequestData = paxPosLinkRequestData
        ) { isSuccess, resultCode, resultMsg, data, errorCode ->
            /**
             * status.ECRRefNum相等，但HOSTResponseCode != 00（RefNum重复）
             * 16  ProcessTransResultCode.Err_DuplicateTransaction
             * "8000" -- TransID not found on .NET table while using transId. (notice that the only case when MerchNum should be empty is on “TransID not found on terminal DB” error)
             * "7041" -- Invalid Card data (Status code = 16M Err_ReadCard)
             */
            if (ProcessTransResult.ProcessTransResultCode.Err_DuplicateTransaction.name == resultCode) {
                //说明查询到该交易数据，且已支付成功
                callBack.invoke(true, null, null, data, 0)
                // A duplicate-transaction result counts as a found sale: code 0, with resultCode
                // and resultMsg replaced by null and only data passed on.
                return@realProcess
            } else if (isSuccess == true && (resultCode == "000000" || resultCode == "0") && data != null) {
                //说明查询到该交易数据，且已支付成功
                callBack.invoke(true, resultCode, resultMsg, data, 0)
                // Here a not-found message must equal one of two strings exactly. The private
                // queryPayTransactionResult matches them as substrings and accepts a third one.
                // Any other failure falls to 212.
                return@realProcess
            } else if (resultMsg == "100011: NOT FOUND" || resultMsg == "100051: NOT FOUND") {
                //不存在记录
                callBack.invoke(false, resultCode, resultMsg, null, 211)
            } else {
                //存在差异或错误
                callBack.invoke(false, resultCode, resultMsg, null, 212)
            }
        }
    }

    fun queryLocalTotalTransactionSummary(
        paymentDeviceIp: String? = null,
        edcType: Int? = null,
        cardType: Int = 0,
        callback: (Boolean?, String?, String?, PaxLocalTotalSummary?) -> Unit
    ) {
        // Neither path checks or sets isProcessing. A null edcType means the library's CREDIT EDC
        // type. An IP that is non-blank after trimming gets a fresh link; otherwise the default
        // link is used.
        val targetEdcType = edcType ?: ReportRequest().ParseEDCType("CREDIT")
        val normalizedIp = paymentDeviceIp?.trim().orEmpty()

        if (normalizedIp.isNotEmpty()) {
            val independentPosLink =
                getIndependentPosLink(AppManager.getApplication(), normalizedIp)
            executeLocalTotalReport(independentPosLink, targetEdcType, cardType, callback)
            return
        }

        val currentPosLink = posLink
        if (currentPosLink == null) {
            callback.invoke(false, RESULT_CODE_ERROR, "posLink is null", null)
            return
        }
        executeLocalTotalReport(currentPosLink, targetEdcType, cardType, callback)
    }

    private fun executeLocalTotalReport(
        posLink: PosLink,
        edcType: Int,
        cardType: Int,
        callback: (Boolean?, String?, String?, PaxLocalTotalSummary?) -> Unit
    ) {
        @Suppress("DEPRECATION")
        val reportRequest = ReportRequest().apply {
            // The other three request slots are cleared before this one is set, and resetRequest
            // clears it after the answer, so the link carries only this report while it runs.
            TransType = ParseTransType("LOCALTOTALREPORT")
            EDCType = edcType
            CardType = cardType
            PaymentType = 0
        }
        POSLinkThreadPool.getInstance().runInSingleThread {
            posLink.PaymentRequest = null
            posLink.ManageRequest = null
            posLink.BatchRequest = null
            posLink.ReportRequest = reportRequest

            // ProcessTrans runs on the POSLink thread, and its result is handed to the UI thread,
            // where the callback is invoked.
            val processTransResult = posLink.ProcessTrans()
            POSLinkThreadPool.getInstance().runUIThread {
                // Any code other than OK, or no result at all, gives the callback the enum name
                // and message and no summary. Otherwise success means ResultCode equals "000000",
                // but a summary is built and passed either way.
                if (processTransResult?.Code != ProcessTransResult.ProcessTransResultCode.OK) {
                    resetRequest(posLink)
                    callback.invoke(false, processTransResult?.Code?.name, processTransResult?.Msg, null)
                } else {
                    val reportResponse = posLink.ReportResponse
                    LogUtil.d(TAG, "localTotalReport response: ${GsonUtil.jsonToString(reportResponse)}")
                    val resultCode = reportResponse?.ResultCode
                    val errorMsg = reportResponse?.ResultTxt
                    val isSuccess = RESULT_CODE_SUCCESS == resultCode
                    val summary = PaxLocalTotalSummary.from(edcType, cardType, reportResponse)
                    resetRequest(posLink)
                    callback.invoke(isSuccess, resultCode, errorMsg, summary)
                }
            }
        }
    }

    /**
     * Builds a new link on each call and never stores it. Only calls with isBatch true get a
     * timeout above TIME_OUT.
     */
    private fun getIndependentPosLink(
        context: Context,
        paymentDeviceIp: String,
        isBatch: Boolean = false,
        waitBatchRecordCount: Int? = null
    ): PosLink {
        val independentPosLink = POSLinkCreator.createPoslink(context)

        val commSetting = CommSetting()
        commSetting.type = "TCP"
        commSetting.destIP = paymentDeviceIp
        commSetting.destPort = "10009"

        //如果是结账，根据待结账记录数预估结账时间，不低于默认结账超时时间
        val timeOut = if (isBatch) {
            // computeBatchTime's value is multiplied by 1000 and floored at TIME_OUT_BATCH. For
            // example, 300 gives 300000, and 120 gives 120000, which is raised to 280000. With no
            // record count the floor itself is used.
            val batchTime: Long = if (waitBatchRecordCount != null) {
                //1000ms
                BatchTimer.computeBatchTime(waitBatchRecordCount) * 1000L
            } else {
                TIME_OUT_BATCH.toLong()
            }
            max(batchTime, TIME_OUT_BATCH.toLong()).toString()
        } else {
            TIME_OUT
        }
        commSetting.timeOut = timeOut
        commSetting.baudRate = "9600"
        independentPosLink.SetCommSetting(commSetting)
        return independentPosLink
    }

    /**
     * 独立结账
     * @param paymentDeviceIp String?
     * @param paymentDeviceSn String?
     * @param callBack Function4<Boolean?, String?, String?, CardResultBean?, Unit>
     */
    fun toIndependentBatch(
        paymentDeviceIp: String?, paymentDeviceSn: String?, waitBatchRecordCount: Int? = null,
        callBack: (Boolean?, String?, String?, CardResultBean?) -> Unit,
    ) {
        // Fails with code "-1" on a blank IP, before the busy check, so the flag is untouched.
        if (paymentDeviceIp?.trim().isNullOrEmpty()) {
            callBack.invoke(false, "-1", "paymentDeviceIp is null", null)
            return
        }

        if (isProcessing.get()) {
            callBack.invoke(false, null, ResourcesUtils.getString(R.string.payment_device_is_being_ocupied), null)
            return
        }
        isProcessing.set(true)

        val independentPosLink =
            getIndependentPosLink(AppManager.getApplication(), paymentDeviceIp!!, true, waitBatchRecordCount)
        val ecrRefNum = getPayNum()
        val batchRequest =
            BatchRequest()

        batchRequest.ECRRefNum = ecrRefNum
        batchRequest.TransType = batchRequest.ParseTransType("BATCHCLOSE")

        val paxPosLinkRequestData = PaxPosLinkRequestData(batchRequest = batchRequest)

        val batchOperationRecord = BatchOperationRecord(startTime = System.currentTimeMillis(),
            requestData = batchRequest)
        LogReportManger.uploadLog(UploadLogEntity.BatchLog(logScene = LogScene.BATCH_START, record = batchOperationRecord))

        // The task gets the record and the caller's callback unchanged. Unlike toBatch,
        // errorTransMap is not cleared here.
        runPosLinkTask(ToIndependentBatchRunnable(independentPosLink, paxPosLinkRequestData, paymentDeviceIp, paymentDeviceSn, CardOperationTypeEnum.BATCH, ecrRefNum,
            null, "", batchOperationRecord, callBack))
    }

    /**
     * 生成ECRRefNum : 15位
     * 设备信息长度（各取个位）+ 随机uuid，经SHA-256后取前15位
     * @return String
     */
    private fun getPayNum(): String {
        //获取当前系统信息
        var info = ""
        // Each line appends one digit, the last digit of a field's length or count; for example, a
        // BOARD of 12 characters adds "2". The thirteen fields make a 13-digit prefix.
        info += Build.BOARD.length % 10
        info += Build.BRAND.length % 10
        info += Build.SUPPORTED_ABIS.size % 10
        info += Build.DEVICE.length % 10
        info += Build.DISPLAY.length % 10
        info += Build.HOST.length % 10
        info += Build.ID.length % 10
        info += Build.MANUFACTURER.length % 10
        info += Build.MODEL.length % 10
        info += Build.PRODUCT.length % 10
        info += Build.TAGS.length % 10
        info += Build.TYPE.length % 10
        info += Build.USER.length % 10

        // 32 hex characters once the dashes are removed, so the digest input is 45 characters.
        val str = UUID.randomUUID().toString().replace("-", "")

        var result = info + str
        var enStr = ""

        try {
            //计算SHA-256摘要
            val md = MessageDigest.getInstance("SHA-256")
            val hash: ByteArray = md.digest(result.toByteArray(Charsets.UTF_8))
            enStr = buildString {
                for (b in hash) {
                    //将整数转化为16进制形式的字符串，结果会包含一到八个十六进制字符
                    val hex = Integer.toHexString(b.toInt() and 0xFF)
                    if (hex.length == 1) {
                        //如果是一位的话，补0
                        append('0')
                    }
                    append(hex)
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()

            // Without SHA-256 the undashed UUID is used directly. At 32 characters it is still
            // long enough for the cut below.
            enStr = str
        }
        // Keeps the first 15 characters, so each reference is 15 lowercase hex characters from
        // either branch.
        result = enStr.substring(0, 15)

        return result
    }

    /**
     * Gives a caller an ECRRefNum ahead of a sale. toPay accepts one as transId, and realPay then
     * sends it unchanged.
     */
    override fun generatePayTransactionUniqueInfo() = PayTransactionUniqueInfo(getPayNum())

    override fun queryPayTransactionResult(
        transId: String,
        callback: (Boolean, Boolean, Boolean, QueryPayResult?) -> Unit
    ) {
        // compareAndSet claims the flag in one step. If another operation holds it, the caller
        // gets (false, false, false) with the occupied string, and no lookup is made.
        if (!isProcessing.compareAndSet(false, true)) {
            val busy = ResourcesUtils.getString(R.string.payment_device_is_being_ocupied)
            callback.invoke(
                false, false, false,
                QueryPayResult(null, null, busy, null, null, "pax设备正忙")
            )
            return
        }

        getLocalDetailReportByECRRefNum(
            transId,
            null
        ) { isSuccess, resultCode, detailResult, data, errorCode ->
            var isPaySuccess = false//是否支付成功
            var canUseForBatch = false//是否可供结账（电小结）使用
            // Found gives detailResult as the title. No record gives null. Anything else gives a
            // fixed failure title.
            val payResultTitle = if (isSuccess == true) {
                //说明查询到该交易数据，且已支付成功
                isPaySuccess = true
                canUseForBatch = data != null
                detailResult
            } else if (errorCode == 211) {
                //不存在记录
                null
            } else {
                //存在差异或错误
                "绑定信息失败"
            }
            // Answered as CardPayment reads it (isQuerySuccess, hasDefinitePayResult, isPaySuccess):
            // a sale found and "no record" are definite; an error is not. The terminal is free again.
            val isDefinite = isSuccess == true || errorCode == 211
            resetProcessFlag()
            // The resulting triples are: found (true, true, true), no record (true, true, false),
            // error (false, false, false). The raw lookup values go into QueryPayResult.
            callback.invoke(isDefinite, isDefinite, isPaySuccess, QueryPayResult(isSuccess, resultCode, payResultTitle, data, errorCode, detailResult))
        }
    }

    override fun isResultDefinite(transId: String): Boolean {
        // False only while some pending entry still holds transId, that is, until a lookup, a
        // successful batch or checkoutTransMapData removes it.
        return errorTransMap.isEmpty() || errorTransMap.all { it.value != transId }
    }

    override fun isPayNameMatch(payName: String?): Boolean = payName.isPax()

    /**
     * 查询支付结果
     * @param paxIp String
     * @param transId String
     * @param callback Function4<Boolean?, Boolean?, Boolean?, QueryPayResult?, Unit>
     */
    fun queryPayTransactionResult(
        paxIp: String,
        transId: String,
        callback: (Boolean?, Boolean?, Boolean?, QueryPayResult?) -> Unit
    ) {
        // This variant and queryPayTransResultByRefNum bypass isProcessing and the default link,
        // and query a fresh link to paxIp.
        val independentPosLink = getIndependentPosLink(AppManager.getAppContext(), paxIp)

        @Suppress("DEPRECATION") val reportRequest = ReportRequest()
        reportRequest.TransType = reportRequest.ParseTransType("LOCALDETAILREPORT")
        reportRequest.ECRRefNum = transId
        reportRequest.CardType = -1
        reportRequest.EDCType = 0
        reportRequest.PaymentType = 0

        val paxPosLinkRequestData = PaxPosLinkRequestData(reportRequest = reportRequest)

        queryPayTransactionResult(independentPosLink, paxPosLinkRequestData, callback)
    }

    private fun queryPayTransactionResult(
        independentPosLink: PosLink,
        paxPosLinkRequestData: PaxPosLinkRequestData,
        callback: (Boolean?, Boolean?, Boolean?, QueryPayResult?) -> Unit
    ) {
        val ecrRefNum: String? = paxPosLinkRequestData.reportRequest?.ECRRefNum
        // The answer is given directly rather than as 0, 211 or 212. A duplicate-transaction code,
        // or a success with data, gives (true, true, true). A message containing any of three
        // not-found strings gives (true, true, false). Anything else gives (true, false, false).
        // The first value is true in every case.
        realProcess<CardResultBean>(
            CardOperationTypeEnum.REPORT, paxPosLinkRequestData.reportRequest?.ECRRefNum,
            paymentDeviceIp = independentPosLink.GetCommSetting()?.destIP,
            payInfoLogDataExt = null,
            paxPosLinkRequestData = paxPosLinkRequestData,
            independentPosLink = independentPosLink
        ) { isSuccess, resultCode, resultMsg, data, errorCode ->
            /**
             * status.ECRRefNum相等，但HOSTResponseCode != 00（RefNum重复）
             * 16  ProcessTransResultCode.Err_DuplicateTransaction
             * "8000" -- TransID not found on .NET table while using transId. (notice that the only case when MerchNum should be empty is on “TransID not found on terminal DB” error)
             * "7041" -- Invalid Card data (Status code = 16M Err_ReadCard)
             */
            if (ProcessTransResult.ProcessTransResultCode.Err_DuplicateTransaction.name == resultCode) {
                //说明查询到该交易数据
                callback.invoke(true, true, true, QueryPayResult(true, resultCode, resultMsg, data, errorCode))
            } else if (isSuccess == true && (resultCode == "000000" || resultCode == "0") && data != null) {
                //说明查询到该交易数据，且已支付成功
                callback.invoke(true, true, true, QueryPayResult(true, resultCode, resultMsg, data, errorCode))
            } else if (resultMsg?.contains("100011: NOT FOUND") == true || resultMsg?.contains("100051: NOT FOUND") == true ||
                resultMsg?.contains("101112: NOT FOUND") == true) {
                //不存在记录
                callback.invoke(true, true, false, QueryPayResult(null, resultCode, resultMsg, data, errorCode))
            } else {
                //存在差异或错误
                callback.invoke(true, false, false, QueryPayResult(false, resultCode, resultMsg, data, errorCode))
            }
        }
    }

    /**
     * 根据 refNum 查询支付结果
     */
    fun queryPayTransResultByRefNum(
        paxIp: String, refNum: String,
        callback: (Boolean?, Boolean?, Boolean?, QueryPayResult?) -> Unit
    ) {
        // Looks up by the terminal's RefNum with CREDIT as EDC type. ECRRefNum stays unset, so
        // realProcess receives null for it.
        val independentPosLink = getIndependentPosLink(AppManager.getAppContext(), paxIp)

        @Suppress("DEPRECATION") val reportRequest = ReportRequest()
        reportRequest.TransType = reportRequest.ParseTransType("LOCALDETAILREPORT")
        reportRequest.EDCType = reportRequest.ParseEDCType("CREDIT")
        reportRequest.RefNum = refNum

        val paxPosLinkRequestData = PaxPosLinkRequestData(reportRequest = reportRequest)

        queryPayTransactionResult(independentPosLink, paxPosLinkRequestData, callback)
    }

    /**
     *
     * 撤销支付交易(配合[queryPayTransactionResult]方法使用)
     * 1 . 先查询，没有结果不做处理
     * 2 . 如果有结果，获取refNum 撤销支付交易
     */
    fun voidPayTrans(
        paxIp: String, transId: String, refNum: String,
        callback: (Boolean?, String?, String?, CardResultBean?) -> Unit
    ) {
        // A void over a fresh link that names the sale by both its ECR reference and its terminal
        // RefNum. This method neither checks nor sets isProcessing, and clears the flag only when
        // the void succeeds.
        val independentPosLink = getIndependentPosLink(AppManager.getAppContext(), paxIp)

        @Suppress("DEPRECATION")
        val paymentRequest: PaymentRequest = PaymentRequest()
        paymentRequest.TenderType = paymentRequest.ParseTenderType("CREDIT")
        paymentRequest.TransType = paymentRequest.ParseTransType("VOID")
        paymentRequest.ECRRefNum = getPayNum()
        paymentRequest.OrigECRRefNum = transId
        paymentRequest.OrigRefNum = refNum

        val paxPosLinkRequestData = PaxPosLinkRequestData(paymentRequest = paymentRequest)
        val ecrRefNum = paymentRequest.ECRRefNum
        runPosLinkTask(VoidPayTransRealProcessRunnable(independentPosLink, paxPosLinkRequestData, paxIp, null, CardOperationTypeEnum.VOID, ecrRefNum,
            null, "") { isPaySuccess, resultCode, resultMsg, result ->
            if (isPaySuccess) {
                //撤销成功，重置支付状态
                resetProcessFlag()
            }
            callback.invoke(isPaySuccess, resultCode, resultMsg, result)
        })
    }
}
