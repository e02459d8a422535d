package com.evrivex.order.payment.ui

import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.PaymentTxn
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.order.R
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentGiftCardPayBinding
import com.evrivex.order.giftcard.bean.CreateGiftCardModel
import com.evrivex.order.giftcard.bean.GiftCardOrderInfoModel
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.ui.dialog.ZBSConformDialog
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PaymentTxnHelper
import java.math.BigDecimal

class GiftCardPayFragment : BaseLayoutFragment<FragmentGiftCardPayBinding>() {

    companion object {
        fun newGiftCardPayFragment(): GiftCardPayFragment {
            return GiftCardPayFragment()
        }
    }

    private var createGiftCardModel: CreateGiftCardModel? = null
    private var orderInfoModel: GiftCardOrderInfoModel? = null
    internal var payPresentationDialog: PayPresentationDialog? = null

    internal val paymentSubjectFragment = PaymentSubjectFragment()

    private fun notifyPaymentTxnLocalServerUnreachable(needHideFullscreenLoading: Boolean) {
        // Close the fullscreen loading before the failure dialog so it is not left covering the
        // dialog.
        if (needHideFullscreenLoading) {
            hideNormalLoading()
        }
        val errorMsg = ResourcesUtils.getString(R.string.save_pay_trans_info_failed)
        handlePaymentFailure(errorMsg)
    }

    /**
     * Fragment 未添加时恢复支付入口，按需关闭全屏加载。
     */
    internal fun recoverPaymentEntryWhenFragmentNotAdded(needHideFullscreenLoading: Boolean) {
        if (needHideFullscreenLoading) {
            hideNormalLoading()
        }
        paymentSubjectFragment.enablePay()
    }

    private fun giftCardOrderHasPaymentWithTransId(transId: String?): Boolean {
        // A null or blank transId never matches a paid payment.
        val trimmedTransId = transId?.trim()?.takeIf { it.isNotEmpty() } ?: return false
        // Without order info, no payment is considered recorded.
        val paidPayments = orderInfoModel?.paymentVOS ?: return false
        return paidPayments.any { it.transId == trimmedTransId }
    }

    /**
     * 处理已存在的 PaymentTxn：与当前机 sn 不一致且不支持跨机查询时提示重新支付，否则查询该交易的支付结果。
     */
    private fun handleExistingGiftCardPaymentTxn(
        paymentTxn: PaymentTxn,
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String,
        needHideFullscreenLoading: Boolean
    ) {
        val currentDevice = PaymentDevice.getPayDevice()
        val currentDeviceSn = currentDevice?.cardDeviceSN
        val paymentTxnDeviceSn = paymentTxn.paySn?.trim()?.takeIf { it.isNotEmpty() }

        val isQuerySupported = PayCardCommonUtils.isCrossDeviceQuerySupported(paymentTxn.posName)

        // A blank or missing txn sn counts as null, so a null current device sn matches it and the
        // query still runs. Any other mismatch stops here unless this pos supports cross-device
        // query, and the user is asked to check for a duplicate payment.
        if (paymentTxnDeviceSn != currentDeviceSn && !isQuerySupported) {
            // PaymentTxn 的 sn 与当前机 cardDeviceSn 不一致（且该 pos 不支持跨机查询）
            if (needHideFullscreenLoading) {
                hideNormalLoading()
            }
            val promptMsg = ResourcesUtils.getString(
                R.string.please_confirm_is_duplicate_pay_exist,
                PaymentTxnHelper.posLabelForMessage(paymentTxn),
                PaymentTxnHelper.posSnTailForMessage(paymentTxn)
            )
            handleGiftCardPaymentFailureWithRetryOption(
                msg = promptMsg,
                allowIgnoreAbnormalRetry = true,
                onAbandonPendingUnknownTxnAndRetry = {
                    if (!isAdded) return@handleGiftCardPaymentFailureWithRetryOption
                    abandonUnknownPaymentTxnRestartGiftCardFromMainScreen(
                        paymentTxn,
                        amountInfo,
                        methodInfo,
                        contextInfo,
                        payInfoLogDataExt,
                        originalAmount,
                        needHideFullscreenLoading
                    )
                }
            )
            return
        }

        val transId = paymentTxn.transId!!
        PayCardCommonUtils.queryPayTransactionResult(
            transId,
            paymentTxn.payDeviceName,
        ) { isQuerySuccess, hasDefinitePayResult, isPaySuccess, queryResult ->
            MainThreadExecutor.runOnMainThread {
                // The query result can arrive after the fragment is detached. The pay entry is
                // re-enabled and loading is closed without touching the UI.
                if (!isAdded) {
                    recoverPaymentEntryWhenFragmentNotAdded(needHideFullscreenLoading)
                    return@runOnMainThread
                }
                if (needHideFullscreenLoading) {
                    hideNormalLoading()
                }
                // Null values are logged as empty strings so every key is present in the map.
                val map: HashMap<String, String> = hashMapOf(
                    "orderId" to (getGiftCardPaymentTxnOrderId() ?: ""),
                    "transId" to paymentTxn.transId!!,
                    "isQuerySuccess" to isQuerySuccess.toString(),
                    "hasDefinitePayResult" to hasDefinitePayResult.toString(),
                    "isPaySuccess" to isPaySuccess.toString(),
                    "queryResult" to (queryResult?.let { GsonUtil.jsonToString(it) } ?: ""),
                    "scene" to "gift_card_pay_fallback_query"
                )
                LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.PAY_QUERY_COMPLETED, map))
                // Only a definite success reuses the last txn. A definite "not paid" starts a
                // fresh txn. A failed query or an unknown result is reported as a failure and
                // nothing is charged again automatically.
                if (isQuerySuccess && hasDefinitePayResult && isPaySuccess) {
                    continueGiftCardPaySuccessFromLastTxn(
                        queryResultCardResult = queryResult?.cardResult,
                        amountInfo = amountInfo,
                        methodInfo = methodInfo,
                        contextInfo = contextInfo,
                        payInfoLogDataExt = payInfoLogDataExt,
                        originalAmount = originalAmount,
                    )
                } else if (isQuerySuccess && hasDefinitePayResult) {
                    // 确定未支付，重新发起支付
                    beginGiftCardPayAfterLocalTxnReady(
                        amountInfo = amountInfo,
                        methodInfo = methodInfo,
                        contextInfo = contextInfo,
                        payInfoLogDataExt = payInfoLogDataExt,
                        originalAmount = originalAmount,
                        needHideFullscreenLoading = needHideFullscreenLoading,
                    )
                } else {
                    // 未知结果，提示支付失败
                    val msg = queryResult?.msg.takeIf { !it.isNullOrEmpty() }
                        ?: ResourcesUtils.getString(R.string.payment_failed)
                    handlePaymentFailure(msg)
                }
            }
        }
    }

    private fun continueGiftCardPaySuccessFromLastTxn(
        queryResultCardResult: CardResultBean?,
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ) {
        // The server said "paid" but returned no card result. The success path needs card data, so
        // this is treated as a failure.
        if (queryResultCardResult == null) {
            val err = ResourcesUtils.getString(R.string.payment_failed)
            handlePaymentFailure(err)
            return
        }
        updateCardPayInfoLog(payInfoLogDataExt, queryResultCardResult)
        handleCardPaymentSuccess(
            queryResultCardResult,
            amountInfo,
            methodInfo,
            contextInfo,
            payInfoLogDataExt,
            originalAmount
        )
    }

    /**
     * 支付失败提示，可提供放弃未知结果交易并重新支付的回调
     * @param onAbandonPendingUnknownTxnAndRetry 放弃未知结果交易并重新支付
     */
    private fun handleGiftCardPaymentFailureWithRetryOption(
        msg: String,
        allowIgnoreAbnormalRetry: Boolean = false,
        onAbandonPendingUnknownTxnAndRetry: (() -> Unit)? = null
    ) {
        // The secondary screen is always notified first. The main-screen dialog below is only a
        // fallback.
        payPresentationDialog?.paymentComplete(
            false,
            "",
            msg,
            BigDecimal.ZERO,
            null,
            allowIgnoreAbnormalRetry
        )

        //如果副屏已关闭，则弹出主屏弹窗
        if (payPresentationDialog?.isShown != true) {
            // The "repay" option appears only when abandoning is allowed and a callback was given.
            // Otherwise a single acknowledge button is shown.
            if (allowIgnoreAbnormalRetry && onAbandonPendingUnknownTxnAndRetry != null) {
                val dialog = ZBSConformDialog(
                    ActivityManager.getInstance().currentActivity(),
                    ResourcesUtils.getString(R.string.payment_failed),
                    msg,
                    true,
                    false,
                    true
                )
                dialog.setCanceledOnTouchOutside(false)
                dialog.setConfirmButtonText(R.string.repay)
                dialog.setCancelButtonText(R.string.know)
                // Only the confirm ("repay") button abandons the unknown txn. Cancel just closes
                // the dialog.
                dialog.setCallBack { onAbandonPendingUnknownTxnAndRetry() }
                dialog.show()
            } else {
                val dialog = ZBSConformDialog(
                    ActivityManager.getInstance().currentActivity(),
                    ResourcesUtils.getString(R.string.payment_failed),
                    msg,
                    false,
                    false,
                    true
                )
                dialog.setCanceledOnTouchOutside(false)
                dialog.setConfirmButtonText(R.string.know)
                dialog.show()
            }
        }

        // The pay entry is re-enabled whichever dialog is shown.
        paymentSubjectFragment.enablePay()
    }

    /**
     * 放弃未知结果的交易，并在本机重新发起支付。
     */
    private fun abandonUnknownPaymentTxnRestartGiftCardFromMainScreen(
        paymentTxn: PaymentTxn,
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String,
        needHideFullscreenLoading: Boolean,
    ) {
        // The user may tap after the fragment is detached. Nothing is logged or restarted in that
        // case.
        if (!isAdded) return

        val orderId = getGiftCardPaymentTxnOrderId()
        LogReportManger.uploadLog(
            UploadLogEntity.SimpleLog(
                LogScene.PAY_QUERY_COMPLETED,
                hashMapOf(
                    "sceneInfo" to "用户放弃至他机核对并在本机重新支付",
                    "orderId" to (orderId ?: ""),
                    "transId" to (paymentTxn.transId ?: ""),
                    "biz" to "gift_card_pay",
                )
            )
        )

        // Pay stays disabled until the new local txn is ready, so a second payment cannot start in
        // the meantime.
        paymentSubjectFragment.disablePay()
        if (needHideFullscreenLoading) {
            // The loading was hidden before the prompt, so it is shown again here.
            // beginGiftCardPayAfterLocalTxnReady then hides it once the new transId is saved.
            showNormalLoading()
        }
        beginGiftCardPayAfterLocalTxnReady(
            amountInfo = amountInfo,
            methodInfo = methodInfo,
            contextInfo = contextInfo,
            payInfoLogDataExt = payInfoLogDataExt,
            originalAmount = originalAmount,
            needHideFullscreenLoading = needHideFullscreenLoading,
        )
    }

    private fun beginGiftCardPayAfterLocalTxnReady(
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String,
        needHideFullscreenLoading: Boolean,
    ) {
        // The card payment runs only after a new transId has been created and saved to the local
        // server for this order and final amount.
        createAndSaveCardTransIdToLocalServer(
            getGiftCardPaymentTxnOrderId(),
            amountInfo.finalAmount
        ) { transId ->
            if (!isAdded) {
                // The save finished after the fragment was detached. Only the pay entry is
                // restored.
                recoverPaymentEntryWhenFragmentNotAdded(needHideFullscreenLoading)
                return@createAndSaveCardTransIdToLocalServer
            }
            if (needHideFullscreenLoading) {
                hideNormalLoading()
            }
            if (!validateCardTransId(transId)) {
                return@createAndSaveCardTransIdToLocalServer
            }
            executeCardPayment(transId, amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount)
        }
    }

    /**
     * The gift card number serves as the order id for payment txns. It is trimmed, and blank
     * becomes null.
     */
    private fun getGiftCardPaymentTxnOrderId(): String? {
        return createGiftCardModel?.createGiftCardDTO?.cardNumber?.trim()
            ?.takeIf { it.isNotEmpty() }
    }
}
