/*
 * Runs a gift-card payment on a card terminal, and records each transaction on the content server
 * before the terminal is charged. payActionWithIgnore takes the isPaying lock. When an order key
 * exists, it looks up an earlier pending record. A pending record is either queried on this device
 * or shown to the user as a possible duplicate that can be abandoned. Otherwise
 * startNewTransaction writes a fresh record and realPayAction calls the terminal. Results with a
 * card result go through handlePayResult's partial-approval check, and failures end in the
 * presentation dialog or a confirm dialog. The isPaying flag, the full-screen-loading flag and
 * payInfoLogDataExt are shared by these callbacks and must be reset on the failure paths before
 * the next attempt can start.
 */
package com.evrivex.order.payment.general.strategy

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.PaymentTxn
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.general.model.PayResultInfo
import com.evrivex.order.payment.paymentstrategy.CardPayExtCheckPayAmount
import com.evrivex.order.payment.paymentstrategy.CardPaymentExt
import com.evrivex.order.payment.paymentstrategy.PayTransactionUniqueInfo
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSConformDialog
import com.evrivex.order.ui.dialog.ZBSWarnDialog
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PaymentTxnHelper
import java.math.BigDecimal
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 礼品卡支付
 */
class CardPayment : BasePaymentStrategyImpl() {

    // 是否已显示支付事务全屏加载
    private var showedPaymentTxnFullscreenLoading = false

    /** 当前订单是否已存在该 transId 的支付记录（目前始终返回 false） */
    private fun f4GiftCardOrderHasPaymentWithTransId(transId: String?): Boolean {
        return false
    }

    /** 支付事务表使用的订单ID，为空时返回 null */
    private fun paymentTxnOrderKey(): String? {
        // The id is trimmed so that a blank value such as "  " counts as missing. Callers treat
        // null as having no transaction key: payActionWithIgnore then skips the lookup, and
        // writeTransInfoToServer falls back to params.orderId.
        val s = params.paymentTxnOrderId.trim()
        return s.takeIf { it.isNotEmpty() }
    }

    /**
     * Resets only the flag. Callers hide the loading first and call this afterwards, so a later
     * check of the flag does not hide the loading a second time.
     */
    private fun clearPaymentTxnFullscreenLoadingFlag() {
        showedPaymentTxnFullscreenLoading = false
    }

    /** 事务分支处理完成后恢复发起支付入口状态；仅在首次查询前显示过全屏加载时隐藏。 */
    private fun recoverPayEntryAfterTxnFlow(needHideFullscreenLoading: Boolean) {
        // Both conditions are needed. The argument says whether this flow owns the full-screen
        // loading, and the field says it was really shown. A flow that runs while the presentation
        // dialog is visible passes false and leaves all loading alone.
        if (needHideFullscreenLoading && showedPaymentTxnFullscreenLoading) {
            hideNormalLoading()
            clearPaymentTxnFullscreenLoadingFlag()
        }
        // Re-enables the pay entry. The write is posted to the main thread because one caller runs
        // inside the server callback of createAndSaveTransInfo.
        MainThreadExecutor.runOnMainThread {
            params.payDisableFlag.value = false
        }
    }

    /**
     * Builds the grant dialog on the main thread. The content comes from
     * hookGrantPermissionContent when that hook returns a value; otherwise it uses totalAmount,
     * while the title uses amount. With no context available, the block returns before any dialog
     * is shown.
     */
    override fun doCheckPermission(onGrantListener: GrantDialog.OnGrantListener) {
        MainThreadExecutor.runOnMainThread {
            val content = hooks?.hookGrantPermissionContent?.invoke(params) ?: ResourcesUtils.getString(R.string.grant_content_format4, PriceStringFormat.formatWithScale2(params.totalAmount))
            val context = ActivtyInstance.getInstance().context() ?: return@runOnMainThread
            val builder = GrantDialog.Builder.newInstance(context, UserPermissionEnum.CardPayment)
                .setTitle(ResourcesUtils.getString(R.string.grant_title_cert_pay_format).format(PriceStringFormat.formatWithScale2(params.amount)))
                .setContent(content)
                .reject {
                    // Rejecting closes the presentation dialog and releases the isPaying lock, so
                    // the user can start payAction again.
                    payPresentationDialog?.close()
                    isPaying.set(false)
                }
            builder.show { dialog ->
                onGrantListener.onGranted(dialog)
                // The granted dialog is passed to hookAddShowDialog only when both the dialog and
                // the hook are non-null, and only after the listener has run.
                dialog?.let { hooks?.hookAddShowDialog?.invoke(it) }
            }
        }

    }

    /**
     * Created on first use by handlePayResult, which asks it whether a partially approved result
     * must be voided.
     */
    private val cardPaymentExt by lazy {
        CardPaymentExt()
    }

    /**
     * Lock that turns away overlapping attempts. compareAndSet(false, true) in payActionWithIgnore
     * takes it. The failure handlers, the grant rejection, the terminal callbacks and setIsPaying
     * release or set it.
     */
    private val isPaying = AtomicBoolean(false)

    /**
     * Regenerated in each realPayAction and copied into payInfoLogDataExt, so that the PAY_START,
     * completion and failure logs of one attempt share an id.
     */
    private var uuid: String = ""

    /**
     * 添加用于刷卡支付中问题统计的参数
     */
    private val payInfoLogDataExt by lazy {
        // One instance serves every attempt. realPayAction overwrites its order and amount fields,
        // the result paths overwrite the note and card result, and uploadLog adds orderStatus
        // before each upload.
        PayInfoLogDataExt ()
    }

    /**
     * paymentComplete 支付过程中错误信息或成功结果的回调，当 [PayResultInfo.isSuccess] 为 true 时支付成功，反之支付失败
     */
    override fun payAction(paymentComplete : (PayResultInfo) -> Unit) {
        // The normal entry passes false, so the pending-transaction lookup runs whenever an order
        // key exists. Only the retry paths pass true.
        payActionWithIgnore(paymentComplete, false)
    }

    /**
     * @param ignoreAbnormalRetry 为 true 时表示用户放弃至他机核对并在本机重新支付，跳过 f4 事务查询。
     */
    private fun payActionWithIgnore(paymentComplete: (PayResultInfo) -> Unit, ignoreAbnormalRetry: Boolean) {
        // A second call while a payment holds the lock returns at once, and its paymentComplete is
        // never invoked.
        if (!isPaying.compareAndSet(false, true)) {
            return
        }
        // Without a card device serial no transaction can be made. The attempt fails right away,
        // and handlePaymentFailure releases the lock that was just taken.
        val payDevice = PaymentDevice.payDevice
        val cardDeviceSN = payDevice?.cardDeviceSN
        if (cardDeviceSN.isNullOrEmpty()) {
            // 您还没有添加支付设备，请先在设置里添加
            handlePaymentFailure(ResourcesUtils.getString(R.string.please_add_payment_device_first), paymentComplete)
            return
        }

        val orderKey = paymentTxnOrderKey()
        // With no order key there is nothing to look up. A transaction is created directly, with
        // needHideFullscreenLoading left at its default of false.
        if (orderKey == null) {
            startNewTransaction(paymentComplete = paymentComplete)
        } else {
            // This flow takes charge of the full-screen loading only when the presentation dialog
            // is not showing.
            val needFullscreenLoading = payPresentationDialog?.isShown != true
            // The dialog's flag is used once. It is cleared as it is read, so the next attempt
            // through this dialog runs the lookup again unless the flag is set anew.
            val ignoreRetry = if(payPresentationDialog?.ignoreAbnormalRetry == true){
                payPresentationDialog?.ignoreAbnormalRetry = false
                true
            }else{
                false
            }
            // Either source skips the lookup. An example is the repay button of the duplicate
            // warning, which comes back here through abandonUnknownF4PaymentTxnAndRetry with
            // ignoreAbnormalRetry set to true.
            val skipBlacklistAndSecondQuery = ignoreAbnormalRetry || ignoreRetry
            if (skipBlacklistAndSecondQuery) {
                // Logs the skipped lookup with an empty transId, since no record was read.
                LogReportManger.uploadLog(
                    UploadLogEntity.SimpleLog(
                        LogScene.PAY_QUERY_COMPLETED,
                        hashMapOf(
                            "sceneInfo" to "用户放弃至他机核对并在本机重新支付",
                            "orderId" to orderKey,
                            "transId" to "",
                            "biz" to "gift_card_pay_f4",
                            "skipLocalTxnQuery" to "true",
                        )
                    )
                )
                // This branch shows no loading of its own. However,
                // abandonUnknownF4PaymentTxnAndRetry may already have set
                // showedPaymentTxnFullscreenLoading, and passing needFullscreenLoading lets
                // startNewTransaction hide that loading later.
                beginPayAfterPaymentTxnBranchReady(
                    needHideFullscreenLoading = needFullscreenLoading,
                    paymentComplete = paymentComplete,
                )
                return
            }
            // Loading shown here is closed later by recoverPayEntryAfterTxnFlow or by
            // handlePaymentFailure, whichever branch the outcome takes.
            if (needFullscreenLoading) {
                // 无单独 loading 弹框时承担全屏加载，由事务分支回调统一关闭
                showedPaymentTxnFullscreenLoading = true
                showNormalLoading()
            }
            // The literal 4 is the same value writeTransInfoToServer puts in each new PaymentTxn,
            // so the lookup covers records this strategy wrote under the same order key.
            PaymentTxnHelper.queryByBizTypeAndOrderId(
                bizType = 4,
                orderId = orderKey,
                scene = "f4",
            ) { outcome ->
                MainThreadExecutor.runOnMainThread {
                    when (outcome) {
                        // When the lookup cannot reach the host, the attempt ends as a failure and
                        // no new transaction is created; handlePaymentFailure also hides the
                        // loading and releases the lock.
                        PaymentTxnHelper.QueryOutcome.HostLinkFailed -> {
                            handlePaymentFailure(ResourcesUtils.getString(R.string.save_pay_trans_info_failed), paymentComplete, false)
                        }

                        is PaymentTxnHelper.QueryOutcome.Ok -> {
                            val existing = outcome.paymentTxn
                            // Only a record with recordStatus 0 is treated as pending. No record,
                            // or any other status such as the 1 set by
                            // markF4PaymentTxnFailedAfterPartialVoid, lets a new transaction
                            // start.
                            if (existing == null || existing.recordStatus != 0) {
                                beginPayAfterPaymentTxnBranchReady(
                                    needHideFullscreenLoading = needFullscreenLoading,
                                    paymentComplete = paymentComplete,
                                )
                            } else if (!f4GiftCardOrderHasPaymentWithTransId(existing.transId)){
                                handleExistingF4GiftCardPaymentTxn(
                                    paymentTxn = existing,
                                    needHideFullscreenLoading = needFullscreenLoading,
                                    paymentComplete = paymentComplete,
                                )
                            } else {
                                beginPayAfterPaymentTxnBranchReady(
                                    needHideFullscreenLoading = needFullscreenLoading,
                                    paymentComplete = paymentComplete,
                                )
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Forwards both arguments to startNewTransaction unchanged. This is the single point where the
     * lookup branches start a new transaction.
     */
    private fun beginPayAfterPaymentTxnBranchReady(needHideFullscreenLoading: Boolean, paymentComplete: (PayResultInfo) -> Unit) {
        startNewTransaction(
            needHideFullscreenLoading = needHideFullscreenLoading,
            paymentComplete = paymentComplete,
        )
    }

    /** 处理 f4 查到的未完成事务：本机可查询时查询支付结果，否则提示用户核对后可放弃该事务重新支付。 */
    private fun handleExistingF4GiftCardPaymentTxn(paymentTxn: PaymentTxn, needHideFullscreenLoading: Boolean, paymentComplete: (PayResultInfo) -> Unit) {
        // The pending record can be settled here in two cases: its trimmed paySn equals this
        // device's card serial (for example " ABC " becomes "ABC" and matches "ABC"), or the
        // device name stored on the record supports a cross-device query.
        val currentPaySn = PaymentDevice.payDevice?.cardDeviceSN
        val txnPaySn = paymentTxn.paySn?.trim()?.takeIf { it.isNotEmpty() }
        // 事务设备与本机不同且不支持跨设备查询时，需提示用户核对
        val txnDeviceNameForSn: String? = paymentTxn.payDeviceName
        val canQueryOnThisDeviceBySceneInfo = PayCardCommonUtils.isCrossDeviceQuerySupported(txnDeviceNameForSn)
        if (txnPaySn == currentPaySn || canQueryOnThisDeviceBySceneInfo) {
            PayCardCommonUtils.queryPayTransactionResult(
                transId = paymentTxn.transId!!,
                payName = paymentTxn.payDeviceName,
            ) { isQuerySuccess, hasDefinitePayResult, isPaySuccess, result ->
                MainThreadExecutor.runOnMainThread {
                    // The loading is hidden and the pay entry re-enabled before the result is
                    // acted on, so the dialogs that follow are not covered by the loading.
                    recoverPayEntryAfterTxnFlow(needHideFullscreenLoading)
                    val orderIdForLog = paymentTxnOrderKey().orEmpty()
                    LogReportManger.uploadLog(
                        UploadLogEntity.SimpleLog(
                            LogScene.PAY_QUERY_COMPLETED,
                            hashMapOf(
                                "orderId" to orderIdForLog,
                                "transId" to paymentTxn.transId!!,
                                "isQuerySuccess" to isQuerySuccess.toString(),
                                "hasDefinitePayResult" to hasDefinitePayResult.toString(),
                                "isPaySuccess" to isPaySuccess.toString(),
                                "queryResult" to (result?.let { GsonUtil.jsonToString(it) } ?: ""),
                                "scene" to "gift_card_pay_fallback_query_f4",
                            )
                        )
                    )
                    // There are three outcomes. A definite success is taken as paid, using the
                    // queried card result. A definite non-success means a fresh transaction is
                    // started. An unsuccessful or unclear query fails, and no abandon-and-retry
                    // option is offered.
                    if (isQuerySuccess && hasDefinitePayResult && isPaySuccess) {
                        val cardResult = result?.cardResult
                        if (cardResult == null) {
                            // The lock is released here, and handlePaymentFailure sets it false
                            // again; the second release is harmless.
                            isPaying.set(false)
                            handlePaymentFailure(ResourcesUtils.getString(R.string.payment_failed), paymentComplete)
                        } else {
                            payInfoLogDataExt.requestContent = ""
                            payInfoLogDataExt.responseContent = ""
                            payInfoLogDataExt.note = "客户端收到回调，准备添加支付记录"
                            payInfoLogDataExt.cardResultBean = cardResult
                            // A requested amount different from the approved amount is logged as a
                            // partial completion. handlePayResult then decides whether a void is
                            // needed.
                            if (cardResult.requestedAmount != cardResult.approvedAmount) {
                                uploadLog(payInfoLogDataExt, LogScene.PAY_COMPLETED_PARTLY)
                            } else {
                                uploadLog(payInfoLogDataExt, LogScene.PAY_COMPLETED)
                            }
                            handlePayResult(
                                payResultInfo = PayResultInfo(isSuccess = true, params = params, strategy = this@CardPayment, cardResult = cardResult),
                                paymentComplete = paymentComplete,
                            )
                        }
                    } else if (isQuerySuccess && hasDefinitePayResult) {
                        // The lock is set rather than released because startNewTransaction
                        // continues the same attempt. The loading was already hidden above, so
                        // startNewTransaction finds the flag cleared and does not hide it again.
                        isPaying.set(true)
                        startNewTransaction(needHideFullscreenLoading = needHideFullscreenLoading, paymentComplete = paymentComplete)
                    } else {
                        isPaying.set(false)
                        handlePaymentFailureWithRetryOption(result?.msg?.takeIf { it.isNotEmpty() } ?: ResourcesUtils.getString(R.string.payment_failed), allowIgnoreAbnormalRetry = false, paymentComplete = paymentComplete)
                    }
                }
            }
        } else {
            // The record cannot be checked from this device. The entry is re-enabled, the lock is
            // released, and the user is asked to check the terminal named by posInfo and the
            // serial tail. The repay choice goes to abandonUnknownF4PaymentTxnAndRetry.
            recoverPayEntryAfterTxnFlow(needHideFullscreenLoading)
            isPaying.set(false)
            val posInfo = PaymentTxnHelper.posLabelForMessage(paymentTxn)
            val posSnTail = PaymentTxnHelper.posSnTailForMessage(paymentTxn)
            handlePaymentFailureWithRetryOption(
                msg = ResourcesUtils.getString(R.string.please_confirm_is_duplicate_pay_exist, posInfo, posSnTail),
                allowIgnoreAbnormalRetry = true,
                paymentComplete = paymentComplete,
                onAbandonPendingUnknownTxnAndRetry = {
                    abandonUnknownF4PaymentTxnAndRetry(
                        paymentTxn = paymentTxn,
                        needHideFullscreenLoading = needHideFullscreenLoading,
                        paymentComplete = paymentComplete,
                    )
                },
            )
        }
    }

    /**
     * Logs that the user gave up checking on the other terminal, shows the loading again when this
     * flow owns it, and re-enters payActionWithIgnore with the lookup skipped. The pending record
     * keeps its status. The lock was released before the warning was shown, so compareAndSet
     * succeeds here.
     */
    private fun abandonUnknownF4PaymentTxnAndRetry(
        paymentTxn: PaymentTxn,
        needHideFullscreenLoading: Boolean,
        paymentComplete: (PayResultInfo) -> Unit,
    ) {
        val orderId = paymentTxnOrderKey().orEmpty()
        LogReportManger.uploadLog(
            UploadLogEntity.SimpleLog(
                LogScene.PAY_QUERY_COMPLETED,
                hashMapOf(
                    "sceneInfo" to "用户放弃至他机核对并在本机重新支付",
                    "orderId" to orderId,
                    "transId" to (paymentTxn.transId ?: ""),
                    "biz" to "gift_card_pay_f4",
                )
            )
        )
        if (needHideFullscreenLoading) {
            // 重新发起支付前显示全屏加载，由后续事务分支关闭
            showedPaymentTxnFullscreenLoading = true
            showNormalLoading()
        }
        payActionWithIgnore(paymentComplete, ignoreAbnormalRetry = true)
    }

    /**
     * Unlike handlePaymentFailure, this method touches neither isPaying nor the loading flag, so
     * callers release both first. When the presentation dialog is showing, the failure goes to
     * that dialog and paymentComplete is not invoked here.
     */
    private fun handlePaymentFailureWithRetryOption(
        msg: String,
        allowIgnoreAbnormalRetry: Boolean,
        paymentComplete: ((PayResultInfo)->Unit)?,
        onAbandonPendingUnknownTxnAndRetry: (() -> Unit)? = null,
    ) {
        var dialogShown = payPresentationDialog?.isShown ?: false
        if (dialogShown) {
            payPresentationDialog?.paymentComplete(
                isSuccess = false,
                code = "",
                msg = msg,
                totalPrice = BigDecimal.ZERO,
                cardResult = null,
                allowIgnoreAbnormalRetry = allowIgnoreAbnormalRetry,
            )
        }
        if (!dialogShown) {
            // The repay button needs both the flag and the callback. realPayAction's failure path
            // passes the flag without a callback, so outside the presentation dialog it gets the
            // single-button dialog.
            if (allowIgnoreAbnormalRetry && onAbandonPendingUnknownTxnAndRetry != null) {
                val dialog = ZBSConformDialog(ActivityManager.getInstance().currentActivity(), ResourcesUtils.getString(R.string.payment_failed), msg, true, false, true)
                dialog.setCanceledOnTouchOutside(false)
                dialog.confirmButtonText = R.string.repay
                dialog.cancelButtonText = R.string.know
                // Confirm abandons the pending record and pays again. Cancel reports the failure
                // with the same message.
                dialog.callBack = { isConfirm ->
                    if (isConfirm) {
                        onAbandonPendingUnknownTxnAndRetry()
                    } else {
                        paymentComplete?.invoke(PayResultInfo(isSuccess = false, msg = msg, params = params, strategy = this))
                    }
                }
                dialog.show()
            } else {
                val dialog = ZBSConformDialog(ActivityManager.getInstance().currentActivity(), ResourcesUtils.getString(R.string.payment_failed), msg, false, false, true)
                dialog.setCanceledOnTouchOutside(false)
                dialog.confirmButtonText = R.string.know
                dialog.callBack = {
                    paymentComplete?.invoke(PayResultInfo(isSuccess = false, msg = msg, params = params, strategy = this))
                }
                dialog.show()
            }
        }
        // The pay entry is re-enabled whichever dialog was used, before the user answers it.
        MainThreadExecutor.runOnMainThread {
            params.payDisableFlag.value = false
        }
    }

    /**
     * For a partial approval, a successful void marks the record failed and reports a decline. A
     * failed void also marks it failed, then pays again without the f4 query. resultCallBack
     * passes the result on unchanged.
     */
    private fun handlePayResult(payResultInfo: PayResultInfo, paymentComplete: (PayResultInfo)->Unit) {
        // A missing amount or tip becomes "0" and a missing orderId becomes "", so the amount
        // check always gets non-null strings to compare with the card result.
        cardPaymentExt.checkPayAmountWithPartialApproval(
            params = CardPayExtCheckPayAmount.ParamAmountBean(
                amount = params.amount ?: "0",
                tipAmount = params.tip ?: "0",
                orderId = params.orderId ?: ""
            ),
            cardResult = payResultInfo.cardResult,
            callBackBlock = CardPayExtCheckPayAmount.CallBackBlock(
                showDialogBlock = {
                    markF4PaymentTxnFailedAfterPartialVoid(payResultInfo.cardResult)
                    isPaying.set(false)
                    MainThreadExecutor.runOnMainThread {
                        // Posted to the main thread because handlePaymentFailure may build a
                        // dialog. The false argument gives the decline message a single button.
                        handlePaymentFailure(ResourcesUtils.getString(R.string.pay_step_transaction_declined_explain), paymentComplete, false)
                    }
                },
                tryAgainBlock = {
                    markF4PaymentTxnFailedAfterPartialVoid(payResultInfo.cardResult)
                    isPaying.set(false)
                    payActionWithIgnore(paymentComplete, ignoreAbnormalRetry = true)
                },
                resultCallBack = {
                    paymentComplete.invoke(payResultInfo)
                }
            ))
    }

    /**
     * 部分授权撤销后，将该笔支付事务标记为失败。
     */
    private fun markF4PaymentTxnFailedAfterPartialVoid(cardResult: CardResultBean?) {
        // Both the order key and the trimmed transId are required. If either is missing, only a
        // skip log is written and the record keeps its status.
        val orderId = paymentTxnOrderKey()
        val transIdTrim = cardResult?.transId?.trim()?.takeIf { it.isNotEmpty() }
        if (orderId == null || transIdTrim == null) {
            LogReportManger.uploadLog(
                UploadLogEntity.SimpleLog(
                    LogScene.PAY_FAIL,
                    hashMapOf(
                        "sceneInfo" to "partial_approval_void后清理存疑交易",
                        "biz" to "gift_card_pay_f4",
                        "orderId" to (orderId ?: ""),
                        "transId" to (transIdTrim ?: ""),
                        "targetStatus" to "1",
                        "result" to "skip",
                        "reason" to "empty_orderId_or_transId",
                    )
                )
            )
            return
        }
        // Sets the record for this order and transId to 1. The follow-up log is written in the
        // then block passed to markStatus.
        PaymentTxnHelper.markStatus(
            orderId = orderId,
            transId = transIdTrim,
            targetStatus = 1,
            earlyExitCheck = null,
            scene = "f4",
            then = {
                LogReportManger.uploadLog(
                    UploadLogEntity.SimpleLog(
                        LogScene.PAY_FAIL,
                        hashMapOf(
                            "sceneInfo" to "partial_approval_void后清理存疑交易",
                            "biz" to "gift_card_pay_f4",
                            "orderId" to orderId,
                            "transId" to transIdTrim,
                            "targetStatus" to "1",
                        )
                    )
                )
            })
    }

    /**
     * On failure, this releases the loading and the lock, logs the reason (or a default text when
     * the reason is empty) and shows create_deal_failed. On success, it hides the loading only
     * when the caller owns it, then charges the terminal with the new transId.
     */
    private fun startNewTransaction(needHideFullscreenLoading: Boolean = false, paymentComplete : (PayResultInfo) -> Unit){
        createAndSaveTransInfo { transInfo, success, reason ->
            if (!success || transInfo == null) {
                // Clears the loading flag before handlePaymentFailure runs, so that method finds
                // nothing left to hide.
                recoverPayEntryAfterTxnFlow(needHideFullscreenLoading)
                isPaying.set(false)
                LogReportManger.uploadLog(
                    UploadLogEntity.SimpleLog(
                        LogScene.PAY_FAIL,
                        hashMapOf(
                            "sceneInfo" to reason.ifEmpty { "创建交易失败" },
                            "orderId" to paymentTxnOrderKey().orEmpty(),
                            "transId" to "",
                            "biz" to "gift_card_pay_f4",
                        )
                    )
                )
                val msg = ResourcesUtils.getString(R.string.create_deal_failed)
                handlePaymentFailure(msg, paymentComplete)
                return@createAndSaveTransInfo
            }
            if (needHideFullscreenLoading) {
                recoverPayEntryAfterTxnFlow(true)
            }
            realPayAction(transInfo.transId, paymentComplete)
        }
    }

    /**
     * Releases the lock and any loading this flow showed. If the presentation dialog is showing,
     * it gets the failure and paymentComplete is invoked at once. Otherwise paymentComplete runs
     * only after the user taps the confirm dialog.
     */
    private fun handlePaymentFailure(
        msg: String,
        paymentComplete: ((PayResultInfo)->Unit)? = null,
        allowIgnoreAbnormalRetry: Boolean = false,
    ) {
        isPaying.set(false)
        if (showedPaymentTxnFullscreenLoading) {
            hideNormalLoading()
            clearPaymentTxnFullscreenLoadingFlag()
        }
        val finishPayFlow: () -> Unit = {
            paymentComplete?.invoke(PayResultInfo(isSuccess = false, msg = msg, params = params, strategy = this))
        }
        val isPresentationDialogShow = payPresentationDialog?.isShown ?: false;
        if (isPresentationDialogShow) {
            payPresentationDialog?.paymentComplete(
                isSuccess = false,
                code = "",
                msg = msg,
                totalPrice = BigDecimal.ZERO,
                cardResult = null,
                allowIgnoreAbnormalRetry = allowIgnoreAbnormalRetry,
            )
            finishPayFlow()
            return
        }
        if (!allowIgnoreAbnormalRetry) {
            val dialog = ZBSConformDialog(ActivityManager.getInstance().currentActivity(), ResourcesUtils.getString(R.string.payment_failed), msg, false, false, true)
            dialog.setCanceledOnTouchOutside(false)
            dialog.confirmButtonText = R.string.know
            dialog.callBack = {
                finishPayFlow()
            }
            dialog.show()
        } else {
            val dialog = ZBSConformDialog(ActivityManager.getInstance().currentActivity(), ResourcesUtils.getString(R.string.payment_failed), msg, true, false, true)
            dialog.setCanceledOnTouchOutside(false)
            dialog.confirmButtonText = R.string.repay
            dialog.cancelButtonText = R.string.know
            dialog.callBack = { isConfirm ->
                if (isConfirm && paymentComplete != null) {
                    payActionWithIgnore(paymentComplete, ignoreAbnormalRetry = true)
                } else {
                    finishPayFlow()
                }
            }
            dialog.show()
        }
    }

    /**
     * A null from generatePayTransactionUniqueInfo fails at once with a fixed reason. A server
     * failure reports an empty reason, which startNewTransaction replaces with its default text.
     */
    private fun createAndSaveTransInfo(callback: (PayTransactionUniqueInfo?, Boolean, String)->Unit) {
        val transInfo = PayCardCommonUtils.generatePayTransactionUniqueInfo() ?: return callback(null, false, "payment device init failed")
        writeTransInfoToServer(transInfo) { success ->
            callback(if (success) transInfo else null, success, "")
        }
    }

    /**
     * Builds the record with the literal 4 and a trailing 0. These are the same values that the
     * lookup uses as bizType and that payActionWithIgnore treats as a pending recordStatus. The
     * record is serialized to JSON under the key "data".
     */
    private fun writeTransInfoToServer(transInfo: PayTransactionUniqueInfo, callback: (Boolean)->Unit) {
        val accountInfo: AccountInfo? = CacheModel.getAccountInfo()
        val payDevice: PaymentDevice? = PaymentDevice.payDevice
        val paySource: Int = payDevice?.paymentDeviceType?.type ?: 0
        val deviceType = payDevice?.deviceName
        // A record made without an order key is stored under params.orderId, which the lookup,
        // keyed on the order key only, does not use.
        val orderId = paymentTxnOrderKey() ?: params.orderId
        val paymentTxn = PaymentTxn(
            transInfo.transId,
            4,
            orderId,
            System.currentTimeMillis(),
            accountInfo?.shopId,
            transInfo.posSn,
            accountInfo?.username,
            accountInfo?.userId,
            params.amount,
            transInfo.paySn,
            paySource,
            deviceType,
            transInfo.posName,
            0
        )
        val dataMap = HashMap<String, String>()
        val json = GsonUtil.jsonToString(paymentTxn)
        dataMap.put("data", json)
        // Any server reply, including a null result, counts as saved. Only onFail reports false,
        // and onComplete adds nothing.
        SendToContentServer.sendData("order/add/payment/txn", dataMap, object :NetCallback<String>{
            override fun onResult(result: String?) {
                callback.invoke(true)
            }

            override fun onFail(errorMsg: Throwable?) {
                callback.invoke(false)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 实际的支付动作
     */
    private fun realPayAction(transId : String, paymentComplete : (PayResultInfo) -> Unit) {

        // Without a context the terminal cannot be called. The lock is released and the failure is
        // shown without a repay option.
        val context = ActivtyInstance.getInstance().context() ?: run {
            isPaying.set(false)
            handlePaymentFailureWithRetryOption(ResourcesUtils.getString(R.string.payment_failed), allowIgnoreAbnormalRetry = false, paymentComplete = paymentComplete)
            return
        }
        // The tip and the amount are each scaled by 100 with MathUtils.mul and cut to whole units
        // by toLong. The base sent to the terminal is amount minus tip, so amount "10.00" with tip
        // "1.50" gives 1000 − 150 = 850.
        val amountLong = MathUtils.mul(BigDecimal(CommonUtil.checkNull(params.tip, "0")), BigDecimal("100")).toLong()
        val baseAmt = MathUtils.mul(BigDecimal(params.amount), BigDecimal("100")).toLong() - amountLong

        // A new uuid and fresh order and amount fields are written into the shared log object
        // before PAY_START is uploaded.
        uuid = UUID.randomUUID().toString()
        payInfoLogDataExt.uuid = uuid
        payInfoLogDataExt.orderId = params.orderId
        payInfoLogDataExt.orderNo = params.orderNo
        payInfoLogDataExt.payableAmount = params.totalAmount
        payInfoLogDataExt.actualAmount = params.amount
        payInfoLogDataExt.baseAmount = "" + baseAmt
        payInfoLogDataExt.tipAmount = "" + amountLong
        // The platform type is logged only when a payment device is found for this context.
        if (PaymentDevice.getPaymentDevice(context) != null) {
            payInfoLogDataExt.platFormType = PaymentDevice.getPaymentDevice(context)?.deviceName
        }
        uploadLog(payInfoLogDataExt, LogScene.PAY_START)
        // 调用支付API进行支付
        PayCardCommonUtils.toPay(
            transId,
            params.orderId,
            context,
            params.totalAmount,
            params.amount,
            baseAmt,
            amountLong,
            payInfoLogDataExt,
            null,
            object : PayCardCommonUtils.PayCardCommonCallback() { override fun paymentComplete(success: Boolean, code: String?, errorMsg: String?, cardResult: CardResultBean?) {

                // Success is judged by whether a card result is present, not by the success flag.
                // Failures clear the lock and log errorMsg, and the repay flag is only used when
                // the presentation dialog is showing.
                if (cardResult != null) {
                    // 支付成功，添加支付记录
                    payInfoLogDataExt.requestContent = ""
                    payInfoLogDataExt.responseContent = ""
                    payInfoLogDataExt.note = "客户端收到回调，准备添加支付记录"
                    payInfoLogDataExt.cardResultBean = cardResult
                    // The same full-versus-partial comparison as in the fallback query: equal
                    // amounts log PAY_COMPLETED, otherwise PAY_COMPLETED_PARTLY.
                    if(cardResult.requestedAmount.equals(cardResult.approvedAmount)) {
                        uploadLog(payInfoLogDataExt, LogScene.PAY_COMPLETED)
                    } else {
                        uploadLog(payInfoLogDataExt, LogScene.PAY_COMPLETED_PARTLY)
                    }
                    handlePayResult(PayResultInfo(isSuccess = true, params = params, strategy = this@CardPayment, cardResult = cardResult), paymentComplete)
                } else {
                    // 支付失败
                    isPaying.set(false)
                    payInfoLogDataExt.resultMsg = errorMsg
                    uploadLog(payInfoLogDataExt, LogScene.PAY_FAIL)
                    handlePaymentFailureWithRetryOption(errorMsg ?: ResourcesUtils.getString(R.string.payment_failed), allowIgnoreAbnormalRetry = true, paymentComplete = paymentComplete)
                }
            } },
            payPresentationDialog == null,
            {
                // This callback releases the pay lock. When it runs is decided inside toPay.
                isPaying.set(false)
            },{
                // Like the one before it, this last callback also releases the pay lock.
                isPaying.set(false)
            }
        )
    }

    /**
     * 添加支付记录失败，回调支付结果
     */
    override fun onAddPayRecordFailed(msg: String?, result: PayResultInfo, paymentComplete : (PayResultInfo) -> Unit) {
        // When the presentation dialog is showing, it gets the recharge_failed text, while the
        // result carries the caller's msg. In both branches the result is marked failed and
        // paymentComplete runs without waiting for any dialog.
        if (payPresentationDialog?.isShown == true) {
            payPresentationDialog?.paymentComplete(false,  "", ResourcesUtils.getString(R.string.recharge_failed))
            result.isSuccess = false
            result.msg = msg
            paymentComplete.invoke(result)
            return
        }

        val title: String = ResourcesUtils.getString(R.string.payment_failed)
        val dialog = ZBSWarnDialog(ActivityManager.getInstance().currentActivity(), title)
        dialog.show()
        result.isSuccess = false
        result.msg = msg
        paymentComplete.invoke(result)
    }

    override fun onAddPayRecordSuccess(result: PayResultInfo, paymentComplete: (PayResultInfo) -> Unit) {
        // Logs the successful record write with the shared log object, then leaves the rest of the
        // handling to the base class.
        payInfoLogDataExt.resultMsg = "success"
        payInfoLogDataExt.note = "添加支付记录完成"
        uploadLog(payInfoLogDataExt, LogScene.PAY_RECORD_WRITE_SUCCESS)
        super.onAddPayRecordSuccess(result, paymentComplete)
    }

    /**
     * orderStatus is written into the shared object before each upload. The parameter named
     * payStart is the scene used for every kind of payment log, not only the start.
     */
    private fun uploadLog(payInfoLogDataExt: PayInfoLogDataExt, payStart: LogScene) {
        val dataMap = hashMapOf<String, Any>()
        dataMap.put("payInfo", payInfoLogDataExt)
        payInfoLogDataExt.orderStatus = params.orderStatus
        LogReportManger.uploadLog(UploadLogEntity.PaymentLog(payStart, dataMap))
    }

    /**
     * Lets the base class set or release the same lock that payActionWithIgnore checks.
     */
    override fun setIsPaying(isPaying: Boolean) {
        this.isPaying.set(isPaying)
    }

    /**
     * 撤销部分授权的刷卡交易
     * @param cardResult 需撤销的刷卡结果
     */
    fun voidWithPartialPay(cardResult: CardResultBean, showLoading: Boolean = false, paymentComplete: (Boolean) -> Unit) {
        // Finds the payment device with the card's serial among the devices for its platform,
        // taking the last matching entry in the list. The approved amount is voided at that
        // device's IP address. A null list, an empty address, a missing context or a missing
        // transId each report false after VOID_START_BANK is logged.
        val paymentPlatformType = cardResult.paymentPlatformType
        GlobalDataManger.shopInfoManger.getPaymentDeviceList(paymentPlatformType, { _, _, list ->
            val uuid = UUID.randomUUID().toString()
            val orderId = params.orderId
            val amountStr = cardResult.approvedAmount // 撤销金额
            // The approved amount is logged in hundredths, for example "12.34" becomes 1234.
            val amountLong = MathUtils.mul(BigDecimal(amountStr), BigDecimal("100")).toLong()
            val hashMapOf = hashMapOf("uuid" to uuid, "orderId" to orderId, "amountLong" to amountLong.toString(), "isVoid" to "true")
            LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.VOID_START_BANK, hashMapOf))
            if (list == null) {
                paymentComplete.invoke(false)
                return@getPaymentDeviceList
            }
            // 倒序查找与刷卡设备 SN 相同的设备地址
            val ipAddress = list.reversed().firstOrNull { it.cardDeviceSN == cardResult.cardDeviceSN }?.ipAddress
            if (ipAddress.isNullOrEmpty()) {
                paymentComplete.invoke(false)
                return@getPaymentDeviceList
            }
            // Here, and when transId is null, the void is reported as failed.
            val context = ActivtyInstance.getInstance().context() ?: run {
                paymentComplete.invoke(false)
                return@getPaymentDeviceList
            }
            val voidTransId = cardResult.transId ?: run {
                paymentComplete.invoke(false)
                return@getPaymentDeviceList
            }
            // A null second value from toVoid counts as a failed void and is logged with the code
            // i. Otherwise the value is scaled by 100 for the success log, and the void is
            // reported as successful.
            PayCardCommonUtils.toVoid(context, ipAddress, voidTransId, cardResult.authCode, cardResult.paymentPlatformType, showLoading) { i, str, errorMsg ->
                // 撤销失败
                if (str == null) {
                    LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.VOID_FAIL_BANK, hashMapOf("sceneInfo" to "返回存疑交易撤销失败！" + i, "i" to i.toString(), "uuid" to uuid, "orderId" to orderId, "amountLong" to amountLong.toString(), "isVoid" to "true")))
                    paymentComplete.invoke(false)
                    return@toVoid
                }
                val processAmount = MathUtils.mul(BigDecimal(str), BigDecimal("100")).toLong()
                LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.VOID_SUCCESS_BANK, hashMapOf("i" to i.toString(), "uuid" to uuid, "processAmount" to processAmount.toString(), "orderId" to orderId, "amountLong" to amountLong.toString(), "isVoid" to "true")))
                paymentComplete.invoke(true)
            }
        })
    }

    /**
     * Holds the business tag string that the f4 logs in this class also write literally under the
     * key "biz".
     */
    companion object {
        const val BIZ_GIFT_CARD_PAY_F4 = "gift_card_pay_f4"
    }
}
