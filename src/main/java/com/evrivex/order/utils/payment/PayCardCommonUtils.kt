/*
 * Routes card-terminal work (payment, tip adjust, void, refund, batch settlement, device info and
 * transaction queries) to one ICardPayment implementation, chosen in init from a given or saved
 * device type. cardPayment is the shared state: until init sets it, every call made through it
 * does nothing, and deleteCardPaymentDevice disconnects and clears it again. Most operations show
 * an optional loading dialog, call the device, then dismiss the dialog and show a failure dialog
 * when the result is unsuccessful. Void for CodePay, CodePayHand and IDTech, refund for IDTech and
 * queries for IDTech go straight to those objects instead of cardPayment. Batch settlement can
 * merge the current Clover or CodePay device with a sequential chain of PAX terminals before one
 * callback.
 */
package com.evrivex.order.utils.payment

import android.content.Context
import android.text.TextUtils
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.MultiBatchResultBean
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.bean.CloverCrossRequestBean
import com.evrivex.order.payment.paymentstrategy.PayTransactionUniqueInfo
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.setting.bean.isIDTech
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.payment.cardpoint.IDTechPayUtils
import com.evrivex.order.utils.payment.codepay.CodePayUtils
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

object PayCardCommonUtils {
    private const val TAG = "PayCardCommonUtils"
    const val TEST = false
    /**
     * Null until init resolves a device type; every `cardPayment?.` call below is skipped while it
     * is null.
     */
    private var cardPayment: ICardPayment? = null
    /**
     * PAX-specific calls (independent batch, device info, its cancel) always go through this
     * object, whatever device cardPayment currently holds.
     */
    private val paxPayment: PayPAXUtils by lazy {
        PayPAXUtils
    }


    /**
     * Guards the add-then-count check in toBatchAll, so two devices reporting at once cannot both
     * see the target count or both miss it.
     */
    private val lock: Any by lazy { Any() }

    /**
     * Compared with PlatformType.PAX.value in toBatch to decide whether batch goes to the saved
     * PAX terminal.
     */
    var platformType: Int = -1 // 在初始化卡机时赋值，连接支付机的标识


    /**
     * 解绑卡机
     */
    fun deleteCardPaymentDevice() {
        // Disconnecting before clearing lets the old device drop its connection; afterwards calls
        // made through cardPayment do nothing until init runs again.
        cardPayment?.disconnect()
        cardPayment = null
    }

    // 设置卡机类型，初始化当前的卡机
    fun init(
        context: Context,
        ip: String?,
        paymentPlatformType: PaymentDeviceEnum?,
        function: ((CardReaderStatus?, String?) -> Unit)? = null
    ) {
        // A null type leaves both cardPayment and platformType unchanged.
        if (paymentPlatformType == null) {
            // 如果设备类型为空，直接终止运行
            return
        }

        platformType = paymentPlatformType.type

        // 如果是卡机设备，则需要尝试查询之前连接过的卡机
        val tempDevice = if (paymentPlatformType.type == 0) {
            getPaymentDeviceEnum(context)
        } else {
            paymentPlatformType
        }

        // An enum value not listed here keeps the previous implementation, so the init call below
        // re-initialises that older device.
        cardPayment = when (tempDevice) {
            null -> null
            PaymentDeviceEnum.PAX_S300 -> PayPAXUtils
            PaymentDeviceEnum.Clover -> PayCloverUtils
            PaymentDeviceEnum.CodePay, PaymentDeviceEnum.CodePayHand -> CodePayUtils
            PaymentDeviceEnum.IDTech -> IDTechPayUtils
            PaymentDeviceEnum.Mock -> MockCardPayment
            else -> cardPayment
        }

        // The chosen implementation receives the ip and the optional status callback, which it
        // calls with CardReaderStatus updates.
        cardPayment?.init(context, ip, function)
    }

    fun resetProcessFlag() {
        cardPayment?.resetProcessFlag()
    }

    fun cancelPay(
        context: Context
    ) {
        cardPayment?.cancelProcess()
    }


    fun saveTransMapData() {
        cardPayment?.saveTransMapData()
    }

    fun getTransMapData() {
        cardPayment?.getTransMapData()
    }

    fun checkoutTransMapData(transIds: List<String>): List<String> {
        // Empty list when no device has been initialised.
        return cardPayment?.checkoutTransMapData(transIds) ?: emptyList()
    }

    /**
     *  支付
     *  @param baseAmount 基础金额，不包括税
     *  @param tipAmount 小费
     *  @param transId 支付的流水号
     *  @param callback 支付回调
     *  @param onAbortedBeforeDevice 未添加支付设备而中止时的回调
     */
    fun toPay(
        transId: String? = null, // 本次支付流水号
        orderId: String?,
        context: Context,
        payableAmount: String, // 应收金额（用于显示）
        actualAmount: String, // 实收金额
        baseAmount: Long,
        tipAmount: Long,
        payInfoLogDataExt: PayInfoLogDataExt?,
        payRequestExtInfoData: PayRequestExtInfoData?,
        callback: PayCardCommonCallback,
        showLoading: Boolean = true,
        cancelConfirmPop: () -> Unit,
        onAbortedBeforeDevice: (() -> Unit)? = null,
    ) {

        // Both a saved PaymentDevice and an initialised cardPayment are required; otherwise only
        // the toast and onAbortedBeforeDevice run, and no callback method is called.
        val paymentPlatformType = getPaymentDeviceEnum(context)

        if (cardPayment == null || paymentPlatformType == null) {
            ToastUtil.showToast(R.string.please_add_payment_device_first)
            onAbortedBeforeDevice?.invoke()
            return
        }
        // The dialog's cancel action first cancels the device process, then runs cancelConfirmPop.
        val payCardShowingPop = if (showLoading) {
            ZBSDialogManger.showCardPayConfirmLoading(context, payableAmount, actualAmount) {
                // 取消时中断卡机支付
                cancelPay(context)
                cancelConfirmPop()
            }
        } else {
            null
        }
        // Receives the saved device's enum type, before the device call starts.
        callback.paymentBefore(paymentPlatformType.type)

        // The device callback may fire several times. With showLoading on, a "PAYMENT_PROGRESS"
        // code only updates the dialog's status text; any other code is final: it reaches
        // paymentComplete, closes the dialog and, on failure, opens a failure dialog. With
        // showLoading off, progress codes also go to paymentComplete.
        cardPayment?.toPay(
            orderId,
            baseAmount, tipAmount, payInfoLogDataExt, payRequestExtInfoData, transId,
            paymentProcessing = { callback.paymentProcessing(it) },
            function = { result, code, msg, cardResult ->
                if (showLoading && code == "PAYMENT_PROGRESS") {
                    // 将支付设备状态 callback 到 确认框
                    payCardShowingPop?.setCardStatus(msg)
                } else {
                    callback.paymentComplete(result, code, msg, cardResult)
                    payCardShowingPop?.dismiss()

                    if (showLoading) {
                        if (!result) {
                            ZBSDialogManger.showPayLoading(
                                context,
                                ResourcesUtils.getString(R.string.payment_failed),
                                msg.toString(),
                                cardResult?.errorMsg,
                                ResourcesUtils.getString(R.string.confirm),
                                false,
                                null
                            )
                        }
                    }
                }
            }
        )
    }

    fun toAdjustOpt(
        amount: Long,
        origTransId: String,
        function: (Boolean, String, CardResultBean?) -> Unit,
    ) {
        // The IP comes from the saved PaymentDevice, or an empty string if none is saved; no
        // dialog is shown, and the device's code is dropped so only msg is forwarded.
        val paxIp = PaymentDevice.getPaymentDevice(AppManager.getApplication())?.ipAddress ?: ""
        cardPayment?.toAdjust(paxIp, amount, origTransId) { success, code, msg, cardResult ->
            function.invoke(success, msg, cardResult)
        }
    }

    // 全额退款，调整金额
    fun toAdjust(
        context: Context,
        ip: String?,
        amount: Long,
        origTransId: String,
        paymentPlatformType: Int,
        showLoading: Boolean = true,
        function: (Boolean, String, CardResultBean?) -> Unit,
    ) {
        var loading: PayLoadingPop? = null
        if (showLoading) {
            // The dialog's action lambda is empty, so it only shows that a request is in progress.
            loading = ZBSDialogManger.showPayLoading(
                context,
                ResourcesUtils.getString(R.string.request_process_prompt),
                "",
                "",
                "",
                true
            ) {
            }
        }

        cardPayment?.toAdjust(ip, amount, origTransId) { success, code, msg, cardResult ->
            function.invoke(success, "${if (code != null) "$code: " else ""}$msg", cardResult)
            loading?.dismiss()

            // The failure dialog shows the bare msg, without the code prefix.
            if (!success && showLoading) {
                ZBSDialogManger.showPayLoading(
                    context,
                    ResourcesUtils.getString(R.string.request_failed),
                    msg,
                    cardResult?.errorMsg,
                    ResourcesUtils.getString(R.string.confirm),
                    false,
                    null
                )
            }
        }
    }

    // 退款，部分退款
    fun toVoid(
        context: Context,
        ip: String?,
        origTransId: String,
        origAuthCode:String? = "",
        paymentPlatformType: Int,
        showLoading: Boolean = true,
        function: (Boolean, String, CardResultBean?) -> Unit
    ) {
        // 是否需要先检测卡机连接状态
        if ((paymentPlatformType == PaymentDeviceEnum.CodePay.type) || (paymentPlatformType == PaymentDeviceEnum.CodePayHand.type) || (paymentPlatformType == PaymentDeviceEnum.IDTech.type)) {
            // CodePay默认当前连接
        } else {
            // Other types need an initialised cardPayment; without one, the callback gets false
            // and the add-device message at once, and no dialog is shown.
            if (cardPayment == null) {
                function(false, ResourcesUtils.getString(R.string.please_add_payment_device_first), null)
                return
            }
        }
        var loading: PayLoadingPop? = null
        if (showLoading) {
            loading = ZBSDialogManger.showPayLoading(
                context,
                ResourcesUtils.getString(R.string.request_process_prompt),
                "",
                "",
                "",
                true
            ) {
            }
        }

        // 结果在主线程回调
        val broadcastFun: (Boolean, String?, String, CardResultBean?) -> Unit = { result, code, msg, cardResult ->
            MainThreadExecutor.runOnMainThread {
                // broadcastFun lets the device report from any thread: callback, dismiss and
                // failure dialog are all posted to the main thread, and the device code is
                // dropped.
                function(result, msg, cardResult)
                loading?.dismiss()
                if (!result && showLoading) {
                    ZBSDialogManger.showPayLoading(
                        context,
                        ResourcesUtils.getString(R.string.card_refund_failed),
                        msg,
                        cardResult?.errorMsg,
                        ResourcesUtils.getString(R.string.confirm),
                        false,
                        null
                    )
                }
            }
        }
        // 通用 CodePay
        if ((paymentPlatformType == PaymentDeviceEnum.CodePay.type) || (paymentPlatformType == PaymentDeviceEnum.CodePayHand.type) || (paymentPlatformType == PaymentDeviceEnum.IDTech.type)) {
            // For these types the implementation follows paymentPlatformType, not cardPayment, so
            // a void works even while another device is initialised; both CodePay variants map to
            // CodePayUtils.
            val temPayUtils: ICardPayment? = when (paymentPlatformType) {
                PaymentDeviceEnum.CodePay.type -> CodePayUtils
                PaymentDeviceEnum.CodePayHand.type -> CodePayUtils
                PaymentDeviceEnum.IDTech.type -> IDTechPayUtils
                else -> null
            }
            temPayUtils?.toVoid(context, ip, origTransId, origAuthCode, broadcastFun)
            return
        }
        // For every other type, paymentPlatformType only gates the null check above; the device
        // init chose does the void.
        cardPayment?.toVoid(context, ip, origTransId, origAuthCode, broadcastFun)
    }

    fun toRefund(
        paymentRecordId: String?,
        origTransId: String?,
        context: Context,
        amount: Long,
        tipAmount: Long,
        showLoading: Boolean = true,
        paymentPlatformType: Int,
        function: (Boolean, String, CardResultBean?) -> Unit
    ) {
        // 是否需要先检测卡机连接状态
        if (paymentPlatformType == PaymentDeviceEnum.IDTech.type) {

        } else {
            // Only IDTech skips this check; every other type needs an initialised cardPayment.
            if (cardPayment == null) {
                function(false, ResourcesUtils.getString(R.string.please_add_payment_device_first), null)
                return
            }
        }
        var loading: PayLoadingPop? = null
        if (showLoading) {
            loading = ZBSDialogManger.showPayLoading(
                context,
                ResourcesUtils.getString(R.string.request_process_prompt),
                "",
                "",
                "",
                true
            ) {
            }
        }
        // IDTech always goes to IDTechPayUtils; every other type uses cardPayment.
        val cardPay: ICardPayment? = if(paymentPlatformType == PaymentDeviceEnum.IDTech.type) {
             if(paymentPlatformType == PaymentDeviceEnum.IDTech.type) {
                IDTechPayUtils
            } else {
                null
            }
        } else {
            cardPayment
        }
        cardPay?.toRefund(paymentRecordId, origTransId, amount, tipAmount) { success, code, msg, cardResult ->
            // 结果在主线程回调
            MainThreadExecutor.runOnMainThread {
                // Same code-prefix format as toAdjust, but here the prefixed text is also what the
                // failure dialog shows.
                val str = "${if (code != null) "$code: " else ""}$msg"
                function(success, str, cardResult)
                loading?.dismiss()
                if (!success && showLoading) {
                    ZBSDialogManger.showPayLoading(
                        context,
                        ResourcesUtils.getString(R.string.card_refund_failed),
                        str,
                        cardResult?.errorMsg,
                        ResourcesUtils.getString(R.string.confirm),
                        false,
                        null
                    )
                }
            }
        }
    }

    fun toBatch(
        senderMsn: String?,
        reqBean: CloverCrossRequestBean? = null,
        function: (Boolean, String, String, CardResultBean?) -> Unit,
    ) {
        // 为pax创建的单独的Batch
        if (platformType == PlatformType.PAX.value) {
            // When platformType marks PAX, batch goes to the saved PAX terminal through paxPayment
            // instead of cardPayment.
            val paxDevice = PaymentDevice.getPaymentDevice(AppManager.getApplication())
            val paxIp = paxDevice?.ipAddress
            val paxSn = paxDevice?.cardDeviceSN

            // Looks up the count by the terminal's serial, using an empty string when the serial
            // is missing, and falls back to 0; e.g. snCountMap {"SN1": 3} with serial "SN1" gives
            // 3.
            val needBatchNum = reqBean?.snCountMap?.get(paxSn ?: "") ?: 0
            // Nullable device values are normalised: a null success becomes false, and a null code
            // or msg becomes an empty string.
            paxPayment.toIndependentBatch(paxIp, paxSn, needBatchNum) { r, c, m, card -> function(r == true, c ?: "", m ?: "", card) }
        } else {
            cardPayment?.toBatch(function)
        }
    }

    /**批结全部的卡机*/
    fun toBatchAll(
        context: Context,
        paxDeviceList: MutableList<PaymentDevice>,
        function: (MutableList<MultiBatchResultBean>) -> Unit,
    ) {
        // 需要批结的设备数量
        val needBatchNum = AtomicInteger(paxDeviceList.size)
        // 多设备批结结果
        val paxBatchResultList: MutableList<MultiBatchResultBean> = Collections.synchronizedList(mutableListOf())

        // 优先处理当前连接的设备
        // 当前连接的支付是Clover或CodePay
        if (cardPayment is PayCloverUtils || cardPayment is CodePayUtils) {
            // The target count starts at the number of PAX devices and gains one for this device,
            // before either batch starts. With two PAX terminals plus Clover the target is 3:
            // Clover adds 1 result and the PAX chain adds 2, and whichever arrives second triggers
            // the callback.
            needBatchNum.incrementAndGet()
            cardPayment?.toBatch { result, code, msg, cardResult ->
                synchronized(lock) {
                    // These entries carry "code: msg" text, while PAX entries carry msg alone.
                    paxBatchResultList.add(MultiBatchResultBean(result, "$code: $msg", cardResult))
                    if (paxBatchResultList.size >= needBatchNum.get()) {
                        // 执行回调
                        function(paxBatchResultList)
                    }
                }
                return@toBatch
            }
        }
        // PAX设备批结
        toMultiBatch(context, paxDeviceList) { paxResultList ->
            synchronized(lock) {
                paxBatchResultList.addAll(paxResultList)
                if (paxBatchResultList.size >= needBatchNum.get()) {
                    // 执行回调
                    function(paxBatchResultList)
                }
            }
        }
    }

    // 处理多个 PAX 设备
    private fun toMultiBatch(
        context: Context,
        paxDeviceList: MutableList<PaymentDevice>,
        function: (MutableList<MultiBatchResultBean>) -> Unit,
    ) {
        // An empty list still reports an empty result list, so the threshold check in toBatchAll
        // runs anyway.
        if (paxDeviceList.isEmpty()) {
            function(arrayListOf())
            return
        }
        // Filled by the recursive chain with one entry per terminal, in list order.
        val multiResultList: MutableList<MultiBatchResultBean> = arrayListOf()

        toIndependentBatch(
            context,
            paxDeviceList,
            multiResultList,
            function = {
                LogUtil.d(TAG, "all batch result: ${GsonUtil.jsonToString(multiResultList)}")
                // 批结结束回调
                function(multiResultList)
            }
        )
    }

    // 独立批结，依次处理列表中的 Pax
    private fun toIndependentBatch(
        context: Context,
        paxDeviceList: MutableList<PaymentDevice>,
        multiResultList: MutableList<MultiBatchResultBean>,
        function: () -> Unit,
    ) {
        // End of the chain, reached only after the last terminal's callback.
        if (paxDeviceList.isEmpty()) {
            // 设备列表为空返回
            function()
            return
        }
        // Removing the head advances the chain; the next terminal starts only from the previous
        // one's callback, so terminals settle one at a time.
        val paxDevice = paxDeviceList.removeAt(0)
        LogUtil.d(TAG, "start batch: ${GsonUtil.jsonToString(paxDevice)}")
        paxPayment.toIndependentBatch(paxDevice.ipAddress, paxDevice.cardDeviceSN, callBack = { result, code, msg, cardResult ->
            LogUtil.d(TAG, "${paxDevice.ipAddress} batch result: $result, $msg, ${GsonUtil.jsonToString(cardResult)}")
            multiResultList.add(MultiBatchResultBean(result == true, msg, cardResult))
            toIndependentBatch(context, paxDeviceList, multiResultList, function)
        })
    }


    fun getPaxDeviceInfo(
        context: Context,
        paxIp: String?,
        showLoading: Boolean = false,
        function: (Boolean, String, CardResultBean?) -> Unit,
    ) {
        var loading: PayLoadingPop? = null
        if (showLoading) {
            // Uses paxPayment whatever device cardPayment holds; the dialog's cancel button
            // cancels the PAX process.
            loading = ZBSDialogManger.showPayLoading(
                context,
                ResourcesUtils.getString(R.string.request_process_prompt),
                "",
                "",
                ResourcesUtils.getString(R.string.cancel),
                true
            ) {
                // 取消操作
                paxPayment.cancelProcess()
            }
        }

        paxPayment.getDeviceInfo(context, paxIp, callBack = { result, msg, cardResult ->
            function(result == true, msg ?: "", cardResult)
            loading?.dismiss()

            if (result != true && showLoading) {
                ZBSDialogManger.showPayLoading(
                    context,
                    "",
                    ResourcesUtils.getString(R.string.pax_add_device_failed),
                    cardResult?.errorMsg,
                    ResourcesUtils.getString(R.string.confirm),
                    false,
                    null
                )
            }
        })
    }


    fun getPaymentDeviceEnum(context: Context): PaymentDeviceEnum? {
        // Null when no payment device is saved.
        return PaymentDevice.getPaymentDevice(context)?.paymentDeviceType
    }

    /**
     *  是否为 CodePay
     */
    fun isCodePay(context: Context): Boolean {
        // True only when a saved device's deviceName equals CodePay's deviceName; no saved device
        // gives false.
        val paymentDevice = PaymentDevice.getPaymentDevice(context) ?: return false
        return TextUtils.equals(paymentDevice.deviceName, PaymentDeviceEnum.CodePay.deviceName)
    }


    fun toConfirmPayDeviceConnectStatus(
        function: (Boolean, String?, Any?) -> Unit
    ){
        cardPayment?.toConfirmPayDeviceConnectStatus(function)
    }

    /**
     *  执行通用的查询交易结果
     *  @param transId  本机生成的transactionId
     */
    fun queryPayTransactionResult(
        transId: String,
        payName: String?,
        function: (queryResult: Boolean, queryNetError: Boolean, result: Boolean, queryPayResult: QueryPayResult?) -> Unit
    ){
        // IDTech transactions are decided by payName and queried through IDTechPayUtils, whatever
        // device is current.
        if (payName.isIDTech()) {
            // IDTech订制型判断
            IDTechPayUtils.queryPayTransactionResult(transId){ queryResult, queryNetError, result, queryPayResult ->
                function(queryResult, queryNetError, result, queryPayResult)
            }
            return
        }
        // 与当前卡机不匹配，直接返回失败
        if (cardPayment?.isPayNameMatch(payName) != true) {
            function(false, false, false, null)
            return
        }

        cardPayment?.queryPayTransactionResult(transId){ queryResult, queryNetError, result, queryPayResult ->
            function(queryResult, queryNetError, result, queryPayResult)
        }
    }

    /**
     *  生成本次支付的唯一标识
     */
    fun generatePayTransactionUniqueInfo(): PayTransactionUniqueInfo? {
        // Null when no device has been initialised.
        return cardPayment?.generatePayTransactionUniqueInfo()
    }

    /**
     *  判断本交易结果是否清晰明确
     */
    fun isResultDefinite(transId: String): Boolean {
        // False when no device has been initialised.
        return cardPayment?.isResultDefinite(transId) ?: false
    }


    /**
     *  是否支持跨设备查询
     *  false只支持本机查询
     */
    fun isCrossDeviceQuerySupported(deviceName: String?): Boolean {
        // 只有IDTech支持跨设备查询，通过deviceName判断
        return deviceName.isIDTech()
    }

    // 订单支付结果回调
    abstract class PayCardCommonCallback {
        /**
         * paymentBefore and paymentProcessing are optional hooks; paymentComplete must be
         * implemented and receives toPay's final, non-progress result.
         */
        open fun paymentBefore(paymentPlatformType: Int) {}
        abstract fun paymentComplete(success: Boolean, code: String?, msg: String?, cardResult: CardResultBean?)
        open fun paymentProcessing(processingStatus: PayProcessingStatus) {}
    }
}
