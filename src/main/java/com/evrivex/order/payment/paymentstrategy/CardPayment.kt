/*
 * Runs a card payment for an order and records its result, while trying not to charge the same
 * order twice. Each attempt takes the isPaying flag and reads the last pending transaction saved
 * in the customer's or order's ext info. If that transaction has no payment record yet, its result
 * is queried. Otherwise a new transaction is generated and saved to the order through the content
 * server, and only then is the device charged. Card results pass through a partial-approval check
 * in handlePayResult, and addPayRecord writes the payment record, counting failed writes in
 * addPayRecordErrorTime. Failure paths release isPaying and show either the pay dialog or a
 * fallback confirm dialog.
 */
package com.evrivex.order.payment.paymentstrategy

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.order.viewmodel.function.PayResultCallback
import com.evrivex.order.order.viewmodel.function.impl.getExtInfoObj
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSConformDialog
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PayRequestExtInfoData
import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 信用卡支付策略
 */
class CardPayment : BasePaymentStrategyImpl() {

    /**
     * 是否支付中,防止重复点击
     */
    internal val isPaying = AtomicBoolean(false)

    /**
     * Counts failed addPaymentRecord writes for the current card result. Zero marks the first
     * attempt, so the completed and write-fail logs are uploaded only once. It is reset to 0 after
     * a successful write or a null card result, and raised by 1 in onPayFail.
     */
    private var addPayRecordErrorTime = 0

    /**
     * Regenerated on each realPayAction and copied into payInfoLogDataExt, so every log of one
     * charge carries the same id.
     */
    private var uuid = ""
    /**
     * Replaced with a fresh instance by realPayAction, then filled further by addPayRecord. Logs
     * uploaded after a charge therefore describe the most recent charge.
     */
    internal var payInfoLogDataExt = PayInfoLogDataExt()
    /**
     * Created on first use in handlePayResult.
     */
    internal val cardPaymentExt: CardPaymentExt by lazy { CardPaymentExt() }

    /**
     * Builds the grant dialog: the title shows params.amount with two decimals. The content uses
     * format4 when oid is null or empty and format3 otherwise, and both receive oid and
     * remainingCardAmount. The dialog is registered through addBaseShowDialog, so addPayRecord's
     * dismissBaseShowDialogs can close it.
     */
    override fun checkPermission(onGrantListener: GrantDialog.OnGrantListener) {
        withFragment { fragment ->
            GrantDialog.Builder.newInstance(fragment.requireContext(), UserPermissionEnum.CardPayment)
                .setTitle(
                    String.format(
                        ResourcesUtils.getString(R.string.grant_title_cert_pay_format),
                        PriceStringFormat.formatWithScale2(params.amount)
                    )
                )
                .setContent(
                    if (orderBean.oid.isNullOrEmpty()) ResourcesUtils.getString(
                        R.string.grant_content_format4,
                        orderBean.oid,
                        PriceStringFormat.formatWithScale2(paymentRemain.remainingCardAmount)
                    ) else ResourcesUtils.getString(
                        R.string.grant_content_format3,
                        orderBean.oid,
                        PriceStringFormat.formatWithScale2(paymentRemain.remainingCardAmount),
                    )
                )
                .onCreated { fragment.addBaseShowDialog(it) }
                .show { onGrantListener.onGranted(it) }
        }
    }

    /**
     * Entry point. It passes false, so the saved pending transaction is honoured unless the pay
     * dialog's own ignore flag is set. Every card result goes through handlePayResult before
     * paymentComplete.
     */
    override fun payAction(paymentComplete: (CardResultBean?) -> Unit) {
        payActionAllowIgnoreAbnormal({
            handlePayResult(it, paymentComplete)
        }, false)
    }

    /**
     * 处理支付结果
     * @param cardResult 支付结果
     * @param paymentComplete 支付完成回调
     */
    internal fun handlePayResult(cardResult: CardResultBean?, paymentComplete: (CardResultBean?) -> Unit) {
        //Partial action
        cardPaymentExt.checkPayAmountWithPartialApproval(
            params = CardPayExtCheckPayAmount.ParamAmountBean(
                amount = params.amount ?: "0",
                tipAmount = params.tip ?: "0",
                orderId = params.orderId ?: ""
            ),
            cardResult = cardResult,
            CardPayExtCheckPayAmount.CallBackBlock(
                showDialogBlock = {
                    isPaying.set(false)
                    //清除订单上的待支付事务信息
                    writeTransInfoToOrder(orderBean) { saveResult ->
                        LogReport.i(
                            LogModuleEnum.ORDER.descriptionZh,
                            LogModuleEnum.ORDER.descriptionEn,
                            GsonUtil.jsonToString(mapOf("clearTransInfo" to saveResult, "cardResult" to cardResult)),
                            LogModuleEnum.ORDER
                        )
                        // Runs inside the callback of the write that clears the pending
                        // transaction (transInfo null sends empty data), and receives whether that
                        // clear succeeded.
                        PayFailureLogAction(this, cardResult)(saveResult)
                    }
                    MainThreadExecutor.runOnMainThread {
                        // The decline is reported on the main thread. isPaying was already
                        // released above, and handlePaymentFailure releases it again.
                        handlePaymentFailure(
                            R.string.pay_step_transaction_declined_explain,
                            paymentComplete,
                        )
                    }
                },
                tryAgainBlock = {
                    isPaying.set(false)
                    //清除订单上的待支付事务信息
                    writeTransInfoToOrder(orderBean) { saveResult ->
                        LogReport.i(
                            LogModuleEnum.ORDER.descriptionZh,
                            LogModuleEnum.ORDER.descriptionEn,
                            GsonUtil.jsonToString(mapOf("clearTransInfo" to saveResult, "cardResult" to cardResult)),
                            LogModuleEnum.ORDER
                        )
                    }
                    payActionAllowIgnoreAbnormal({ handlePayResult(it, paymentComplete) }, true)
                },
                resultCallBack = {
                    paymentComplete(cardResult)
                }
            )
        );
    }

    /**
     * Core attempt. If a saved transaction is still unrecorded, its outcome is resolved first;
     * otherwise a new transaction is started. Passing true, or a set flag on the pay dialog,
     * discards the saved transaction and forces a new one.
     */
    private fun payActionAllowIgnoreAbnormal(paymentComplete: (CardResultBean?) -> Unit, ignoreAbnormalRetry: Boolean = false) {
        // A second call made while a payment is running returns at once without calling
        // paymentComplete. Every failure path must reset isPaying, either through
        // handlePaymentFailure or the handlePayResult blocks, or later attempts stay blocked.
        if (!isPaying.compareAndSet(false, true)) return
        // The return inside apply leaves the whole function, because apply is inline. A missing
        // device serial number ends the attempt before any loading is shown, and
        // handlePaymentFailure releases isPaying.
        PaymentDevice.payDevice?.cardDeviceSN.isNullOrEmpty().apply {
            if (this) {
                handlePaymentFailure(R.string.please_add_payment_device_first, paymentComplete)
                return
            }
        }
        // Loading is shown only when the tip-and-sign master switch is off, and every
        // hideNormalLoading below checks the same condition.
        if (isNoTipSelect()) showNormalLoading()
        // The dialog's ignore flag is read and then cleared, so one user choice applies to this
        // attempt only.
        val payDialog = payDialogRef?.get()
        //本次调用或支付弹窗上选择了忽略异常重新支付
        val hasAbnormal = ignoreAbnormalRetry || (payDialog?.ignoreAbnormalRetry ?: false)
        payDialog?.ignoreAbnormalRetry = false

        // Read even when it will be ignored, so the ignore log can include what was skipped.
        val lastPayInfoObj = getLastPayInfoObj(orderBean)
        if (hasAbnormal) {
            val map = mapOf(
                "sceneInfo" to "用户忽略异常重新支付",
                "orderId" to orderBean.orderId,
                "customerId" to orderBean.customerEntity?.customerId,
                "orderNo" to orderBean.oid,
                "lastPayInfo" to lastPayInfoObj
            )
            LogReport.i(
                LogModuleEnum.ORDER.descriptionZh,
                LogModuleEnum.ORDER.descriptionEn,
                GsonUtil.jsonToString(map),
                LogModuleEnum.ORDER
            )
        }
        // When ignoring, a null here drops the saved transaction, so the else branch starts a new
        // one.
        val memoryPayInfoObj = if (hasAbnormal) null else lastPayInfoObj

        // The saved transaction is resumed only if no payment record on the order already has its
        // transId. For example, if the saved transId T1 already appears in paymentRecordList, T1
        // is treated as settled and a new transaction starts.
        if (memoryPayInfoObj != null && !isPayRecordAdded(orderBean.orderInfoBean, memoryPayInfoObj.transId)) {
            handleExistingTransaction(memoryPayInfoObj, paymentComplete)
        } else {
            startNewTransaction(paymentComplete)
        }
    }

    /**
     * A null paymentRecordList gives false. A null transId matches only records whose transId is
     * also null.
     */
    private fun isPayRecordAdded(orderInfoBean: OrderInfoBean, transId: String?): Boolean =
        orderInfoBean.paymentRecordList?.any { it.transId == transId } ?: false

    /**
     * A split order, with customerEntity present, keeps its pending transaction in the customer's
     * ext info; otherwise it is kept in the order's. Any parse exception yields null, which leads
     * to a new transaction.
     */
    private fun getLastPayInfoObj(orderBean: OrderBean): PayTransactionUniqueInfo? {
        val extInfoObj = if (orderBean.customerEntity != null) {
            orderBean.customerEntity.getExtInfoObj()
        } else {
            orderBean.orderInfoBean.getExtInfoObj()
        }
        return try {
            GsonUtil.fromJson(extInfoObj.lastPayInfo, PayTransactionUniqueInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Resolves a transaction that was saved earlier but never recorded. The device is charged
     * again only when the query says definitely not paid.
     */
    private fun handleExistingTransaction(
        lastPayInfoObj: PayTransactionUniqueInfo,
        paymentComplete: (CardResultBean?) -> Unit
    ) {
        //不支持跨设备查询 并且 设备不一样
        if (lastPayInfoObj.paySn != PaymentDevice.payDevice?.cardDeviceSN
            && !PayCardCommonUtils.isCrossDeviceQuerySupported(lastPayInfoObj.payName)
        ) {
            // The query is skipped when the saved transaction came from another device and its pay
            // provider does not support cross-device queries.
            if (isNoTipSelect()) hideNormalLoading()
            // The message names the earlier POS and the last four characters of posSn; for
            // example, posSn "ABC12345678" shows "5678". Passing true makes the fallback dialog's
            // repay button retry with the saved transaction ignored.
            handlePaymentFailure(
                ResourcesUtils.getString(
                    R.string.please_confirm_is_duplicate_pay_exist,
                    lastPayInfoObj.posName,
                    lastPayInfoObj.posSn.takeLast(4)
                ),
                null, paymentComplete, true
            )
            return
        }
        // The callback reports four things: whether the query ran, whether the result is definite,
        // whether it was paid, and the query bean.
        PayCardCommonUtils.queryPayTransactionResult(
            lastPayInfoObj.transId,
            lastPayInfoObj.payName
        ) { isQuerySuccess, hasDefinitePayResult, isPaySuccess, payResultBean ->
            if (isNoTipSelect()) hideNormalLoading()
            //上传中台日志
            val customerId = orderBean.customerEntity?.customerId
            // A null bean is logged as an empty string.
            val payResultBeanStr = payResultBean?.let { GsonUtil.jsonToString(it) }
            val map = hashMapOf(
                "orderId" to orderBean.orderId,
                "customerId" to (customerId ?: ""),
                "transId" to lastPayInfoObj.transId,
                "isQuerySuccess" to isQuerySuccess.toString(),
                "hasDefinitePayResult" to hasDefinitePayResult.toString(),
                "isPaySuccess" to isPaySuccess.toString(),
                "queryResult" to (payResultBeanStr ?: ""),
                "fallback" to if (isPaySuccess) "手动点击支付兜底成功" else "手动点击支付兜底失败"
            )
            // The query outcome is uploaded before it is acted on, whatever branch follows.
            LogReportManger.uploadLog(
                UploadLogEntity.SimpleLog(
                    LogScene.PAY_QUERY_COMPLETED,
                    map
                )
            )

            // The branches are checked in order, so the second one means a definite result that
            // was not paid.
            when {
                // 查询成功、明确支付结果、且支付完成
                isQuerySuccess && hasDefinitePayResult && isPaySuccess -> {
                    // The queried card result is handed on as if it came from a fresh charge.
                    paymentComplete(payResultBean?.cardResult)
                }
                // The earlier transaction definitely did not charge, so a new transId is generated
                // and saved before the device is charged again.
                isQuerySuccess && hasDefinitePayResult -> {
                    //明确支付结果、但未支付完成，重新发起事务
                    createAndSaveTransInfo(ExistingTransactionResultAction(this, paymentComplete))
                }
                else -> {
                    //无明确支付结果
                    handlePaymentFailure(
                        payResultBean?.msg ?: "",
                        payResultBean?.cardResult,
                        paymentComplete
                    )
                }

            }
        }
    }

    /**
     * The device is charged only after the new transaction has been saved to the order. This lets
     * a later attempt find and query the transaction through getLastPayInfoObj if this one is
     * interrupted.
     */
    private fun startNewTransaction(paymentComplete: (CardResultBean?) -> Unit) {
        //开始新事务
        createAndSaveTransInfo { transInfo, saveResult, errorMsg ->
            if (isNoTipSelect()) hideNormalLoading()
            // The callback may arrive off the main thread, and both branches touch dialogs.
            MainThreadExecutor.runOnMainThread {
                when {
                    // saveResult is true only when the server write reported success.
                    saveResult && transInfo != null -> {
                        realPayAction(transInfo.transId, paymentComplete)
                    }
                    // A transaction was generated but could not be stored. The device is not
                    // charged, because the transaction would not be traceable later.
                    transInfo != null -> {//保存失败
                        handlePaymentFailure(
                            R.string.save_pay_trans_info_failed,
                            paymentComplete
                        )
                    }
                    else -> {//初始化失败
                        // This branch is reached when generation returned null (see the callback
                        // below), which is reported as a missing payment device.
                        handlePaymentFailure(
                            R.string.please_add_payment_device_first,
                            paymentComplete
                        )
                    }
                }
            }
        }
    }


    /**
     * The callback receives the generated transaction, the save result and an error text. The text
     * is set only when generation fails, and startNewTransaction does not read it.
     */
    private fun createAndSaveTransInfo(callback: (transInfo: PayTransactionUniqueInfo?, saveResult: Boolean, errorMsg: String) -> Unit) {
        //生成新事务并保存到订单
        PayCardCommonUtils.generatePayTransactionUniqueInfo()?.let { transInfo ->
            writeTransInfoToOrder(
                orderBean, transInfo, SaveTransInfoResultAction(callback, transInfo)
            )
        } ?: run {
            // No write is attempted when no transaction could be generated.
            callback(null, false, "payment device init failed")
        }
    }

    /**
     * Writes the pending transaction as JSON into the order, or sends empty data when transInfo is
     * null; handlePayResult uses the null case to clear it. The callback gets the write's success
     * flag.
     */
    internal fun writeTransInfoToOrder(
        orderBean: OrderBean, transInfo: PayTransactionUniqueInfo? = null,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // The type code and endpoint are passed through unchanged to SendToContentServer.
        val sendMap = mutableMapOf<String, String>(
            "type" to "12",
            "id" to orderBean.orderInfoBean.orderId,
            "data" to (transInfo?.let { GsonUtil.jsonToString(it) } ?: "")
        )
        // For a split order, customerId is added as split_order_id. This mirrors
        // getLastPayInfoObj, which reads the customer's ext info in that case.
        orderBean.customerEntity?.apply {
            sendMap["split_order_id"] = this.customerId
        }
        // The outcome reaches the caller through WriteTransInfoToOrderCallback, which also
        // receives the sent map.
        SendToContentServer.sendData(
            "order/modify/single",
            sendMap,
            WriteTransInfoToOrderCallback(orderBean, callback, sendMap)
        )
    }

    /**
     * Resolves the resource text and reports the failure without a card result.
     */
    internal fun handlePaymentFailure(
        msgResId: Int,
        paymentComplete: (CardResultBean?) -> Unit,
        allowIgnoreAbnormalRetry: Boolean = false
    ) {
        handlePaymentFailure(
            ResourcesUtils.getString(msgResId), null, paymentComplete, allowIgnoreAbnormalRetry
        )
    }

    /**
     * Hands the failure to the pay dialog when one is held. Otherwise it shows a confirm dialog
     * whose repay button retries with the same ignore choice.
     */
    internal fun handlePaymentFailure(
        msg: String, cardResult: CardResultBean?,
        paymentComplete: (CardResultBean?) -> Unit, allowIgnoreAbnormalRetry: Boolean = false
    ) {
        // Runs through withPayDialog even when there is no pay dialog; the check below covers that
        // case.
        withPayDialog(HandlePaymentFailureDialog(msg, cardResult, allowIgnoreAbnormalRetry))

        // 如果没有支付弹窗 则弹出失败弹窗
        if (payDialogRef?.get() == null) {
            // A non-empty card error message from the terminal takes precedence over msg.
            val zbsConformDialog =
                ZBSConformDialog(
                    ActivityManager.getInstance().currentActivity(),
                    ResourcesUtils.getString(R.string.payment_failed),
                    if (!cardResult?.errorMsg.isNullOrEmpty()) cardResult?.errorMsg!! else msg,
                    true,
                    false,
                    true
                )
            // Outside taps cannot dismiss the dialog, so the user must choose repay or cancel.
            zbsConformDialog.setCanceledOnTouchOutside(false)
            zbsConformDialog.confirmButtonText = R.string.repay
            zbsConformDialog.cancelButtonText = R.string.know
            // Only the confirm (repay) button retries; the cancel button just closes the dialog.
            zbsConformDialog.callBack = {
                if (it) {
                    // This works because isPaying is released below before the user can tap.
                    payActionAllowIgnoreAbnormal(paymentComplete,allowIgnoreAbnormalRetry)
                }
            }
            zbsConformDialog.show()
        }
        // Released on every call, including when the pay dialog handled the failure.
        isPaying.set(false)
    }



    /**
     * Converts amounts to cents; params.amount already includes the tip. For example, amount
     * "25.50" and tip "3.00" give tip 300 and baseAmount 2550 - 300 = 2250.
     */
    internal fun realPayAction(transId: String, paymentComplete: (CardResultBean?) -> Unit) {
        val tip = MathUtils.mul(
            BigDecimal(CommonUtil.checkNull(params.tip, "0")),
            BigDecimal("100")
        ).toLong()

        val baseAmount = MathUtils.mul(
            BigDecimal(params.amount),
            BigDecimal("100")
        ).toLong() - tip

        // A fresh log object and uuid are created per charge, so earlier notes and result messages
        // do not carry over.
        payInfoLogDataExt = PayInfoLogDataExt()
        uuid = UUID.randomUUID().toString()
        payInfoLogDataExt.uuid = uuid
        payInfoLogDataExt.orderId = orderBean.orderId
        payInfoLogDataExt.clientOrderId = orderBean.orderInfoBean?.clientOrderId
        // A placeholder text is logged when the order has no number yet.
        if (TextUtils.isEmpty(orderBean.orderNo))
            payInfoLogDataExt.orderNo = "暂无订单号"
        else
            payInfoLogDataExt.orderNo = orderBean.orderNo


        val extInfoMap = PayRequestExtInfoData()
        extInfoMap.clientOrderId = orderBean.orderInfoBean?.clientOrderId
        payInfoLogDataExt.apply {
            payableAmount = params.totalAmount
            actualAmount = params.amount
            this.baseAmount = "" + baseAmount
            tipAmount = "" + tip
            cardpointToken = params.cardpointToken
            expiry = params.expiry
        }
        if (PaymentDevice.payDevice != null)
            payInfoLogDataExt.platFormType = PaymentDevice.payDevice?.deviceName
        //开始支付
        uploadLog(payInfoLogDataExt, LogScene.PAY_START)
        // Collects the transIds of the order's existing payment records. A non-empty
        // checkoutTransMapData result is logged as a second PAY_START entry with notes.
        val paymentRecordListTemp = orderBean.paymentRecordList
        val transIdList = ArrayList<String>()
        paymentRecordListTemp?.forEach { paymentRecordItem ->
            paymentRecordItem.transId?.apply {
                transIdList.add(this)
            }
        }
        val paymentRecordReceipt = PayCardCommonUtils.checkoutTransMapData(transIdList)
        if (paymentRecordReceipt.isNotEmpty()) {
            payInfoLogDataExt.note = "已经处理支付记录"
            payInfoLogDataExt.note1 = paymentRecordReceipt.toString()
            uploadLog(payInfoLogDataExt, LogScene.PAY_START)
        }
        // A non-split order falls back to its orderId.
        val customerId = orderBean.customerEntity?.customerId ?: orderBean.orderId
        // Charges baseAmount and tip in cents under transId; the card result is passed straight to
        // paymentComplete.
        withFragment(RealPayAction(transId, customerId, this, baseAmount, tip, extInfoMap) { cardResult ->
            paymentComplete(cardResult)
        })
    }

    /**
     * Exposes the failed-write counter to code outside this class.
     */
    fun getAddPayRecordErrorTime(): Int {
        return addPayRecordErrorTime
    }

    /**
     * Lets outside code set the failed-write counter.
     */
    fun setAddPayRecordErrorTime(addPayRecordErrorTime: Int) {
        this.addPayRecordErrorTime = addPayRecordErrorTime
    }

    /**
     * Writes the payment record for an approved card result, with logging that tolerates retries.
     * A null result writes nothing and resets the retry counter.
     */
    override fun addPayRecord(cardResult: CardResultBean?) {
        if (cardResult == null) {
            addPayRecordErrorTime = 0
            return
        }
        // Closes dialogs registered with addBaseShowDialog, such as the grant dialog.
        withFragment { it.dismissBaseShowDialogs() }

        val needCustomerSign = params.needCustomerSign

        //部分付款
        val isPartialApproval = BigDecimal(
            CommonUtil.checkNull(
                cardResult.requestedAmount, "0"
            )
        ).compareTo(
            BigDecimal(
                CommonUtil.checkNull(
                    cardResult.approvedAmount, "0"
                )
            )
        ) != 0
        // 部分付款埋点
        if (isPartialApproval) {
            // The partial-approval notice is shown only when a customer signature is needed;
            // otherwise the notice is carried as isPartialHint.
            if (params.needCustomerSign) {
                withFragment(ShowPartialApprovalAction(cardResult))
            }
            // Logged only on the first write attempt, so retries do not duplicate the completion
            // log.
            if (addPayRecordErrorTime == 0) {
                uploadLog(payInfoLogDataExt, LogScene.PAY_COMPLETED_PARTLY)
            }
        } else if (addPayRecordErrorTime == 0) {
            uploadLog(payInfoLogDataExt, LogScene.PAY_COMPLETED)
        }
        //以刷卡结果重新赋值
        val newAmount = CommonUtil.checkNull(
            cardResult.baseAmount, "0"
        )
        // Amounts are compared with compareTo, so "10.0" and "10.00" are not counted as partial.
        // For example, requested 50.00 and approved 30.00 is partial.
        val newTip = CommonUtil.checkNull(
            cardResult.tipAmount, "0"
        )
        // The total the card really took, for example base 22.50 plus tip 3.00 gives 25.50; it is
        // passed on to PaySuccessAction.
        val backAllCardAmount = MathUtils.add(BigDecimal(newAmount), BigDecimal(newTip))

        //partialHint：部分付款且不需要电子签时为 true
        val sign = isPartialApproval && !needCustomerSign
        // params is overwritten with the card's approved figures, so the record reflects what was
        // charged rather than what was requested.
        params.apply {
            amount = newAmount
            tip = newTip
            isPartialHint = sign
        }

        showNormalLoading()

        //是否开启重复支付检测
        val isNeedDupPayDetect = SettingManger.getDupPayDetectEnable()
        // Printing is delayed when duplicate-payment detection is on or the payer is VIP.
        val delayPrintTask = isNeedDupPayDetect || params.needToPayIsVip

        // Without a live fragment, no record is written.
        val fragment = fragmentRef?.get() ?: return
        params.isDelayPrintTask = delayPrintTask
        // The write reports back through onPaySuccess or onPayFail.
        fragment.orderViewModel.addPaymentRecord(params, cardResult, null, object : PayResultCallback {
                override fun onPaySuccess(originRecord: PaymentRecordEntity) {
                    payInfoLogDataExt.resultMsg = "success"
                    // The attempt number is the failure count plus one; two failures then a
                    // success gives "第3次".
                    payInfoLogDataExt.note = "添加支付记录完成,第" + (addPayRecordErrorTime + 1) + "次添加成功"
                    uploadLog(payInfoLogDataExt, LogScene.PAY_RECORD_WRITE_SUCCESS)
                    MainThreadExecutor.runOnMainThread {
                        hideNormalLoading()
                        addPayRecordErrorTime = 0
                        // Closes any earlier write-failure dialog before continuing to
                        // PaySuccessAction.
                        if (addPayRecordErrorDialog != null) {
                            addPayRecordErrorDialog?.dismiss()
                            addPayRecordErrorDialog = null
                        }
                        withFragment(PaySuccessAction(isNeedDupPayDetect, this@CardPayment, originRecord, cardResult, isPartialApproval, backAllCardAmount))
                    }
                }

                override fun onPayFail(msg: String) {
                    // The failure is logged only for the first failed attempt.
                    if (addPayRecordErrorTime == 0) {
                        payInfoLogDataExt.resultMsg = msg
                        payInfoLogDataExt.note = "添加支付记录失败，可能需要修复数据"
                        uploadLog(payInfoLogDataExt, LogScene.PAY_RECORD_WRITE_FAIL)
                    }
                    MainThreadExecutor.runOnMainThread {
                        hideNormalLoading()
                        // Raised before retrying, so later logs are skipped and the success note
                        // counts correctly.
                        addPayRecordErrorTime += 1
                        if (msg != null) {
                            ToastUtil.showToast(msg)
                        }
                        // Retries with the same card result, so no second charge is made.
                        retryAddPayRecord(
                            cardResult,
                            ResourcesUtils.getString(R.string.pay_success_but_add_recore_error_msg)
                        )
                    }
                }
            })
    }

    /**
     * 是否需要打印支付回单
     * @param originRecord 支付记录
     * @return 是否需要打印
     */
    internal fun shouldPrintPayTradeReceipt(originRecord: PaymentRecordEntity): Boolean {
        // With a customer signature required, payment-type records print no receipt. Otherwise, a
        // split order prints only non-VIP card records, and a non-split order prints everything
        // except VIP card records.
        val needCustomerSign = params.needCustomerSign
        if (needCustomerSign && originRecord.type == PaymentRecordTypeEnum.PAYMENT.type) {
            //需要电子签,则不需要打印回单
            return false
        }
        // 拆单：刷卡且非vip时打印；非拆单：除刷卡vip外都打印
        return if (orderBean.customerEntity != null) {
            originRecord.payMethod == PayMethodEnum.CARD.type && !params.needToPayIsVip
        } else {
            originRecord.payMethod != PayMethodEnum.CARD.type || !params.needToPayIsVip
        }
    }


    /**
     * 确认支付后的处理
     * @param isPartialApproval 是否部分支付
     * @param cardResult 刷卡支付结果
     */
    internal fun handleConfirmPayment(
        isPartialApproval: Boolean,
        backAllCardAmount: BigDecimal,
        originRecord: PaymentRecordEntity,
        cardResult: CardResultBean
    ) {
        // Delegates confirmation to HandleConfirmPaymentAction with this strategy's state.
        withFragment(HandleConfirmPaymentAction(isPartialApproval, this, originRecord, cardResult, backAllCardAmount))
    }

    /**
     * Stamps the order's current status onto the shared log object before uploading, which changes
     * it for later uploads too.
     */
    internal fun uploadLog(payInfoLogDataExt: PayInfoLogDataExt, payStart: LogScene) {
        val map: MutableMap<String, Any> = HashMap()
        map["payInfo"] = payInfoLogDataExt
        payInfoLogDataExt.orderStatus = "" + orderBean.orderStatus
        LogReportManger.uploadLog(UploadLogEntity.PaymentLog(payStart, map))
    }

    /**
     * Lets callers outside release or take the in-progress guard.
     */
    override fun setIsPaying(isPaying: Boolean) {
        this.isPaying.set(isPaying)
    }

    /**
     * True when the tip-and-sign master switch is off; it decides whether this class shows and
     * hides the loading indicator.
     */
    internal fun isNoTipSelect() = !PosDataConfig.isTipAndSignMasterSwitchOn()
}
