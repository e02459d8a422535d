package com.evrivex.order.online.ui

import android.os.Bundle
import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.PaymentTxn
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentPayOnlineBinding
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.payment.paymentstrategy.CardPayExtCheckPayAmount
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PaymentTxnHelper

class OnlinePayFragment : BaseLayoutFragment<FragmentPayOnlineBinding>() {

    /** 订单详情。 */
    private var onlineOrderDetail: OnlineOrderDetail? = null

    private lateinit var detailModel: OnlineDetailModel

    companion object {
        /**
         * Argument keys must match the ones read when the fragment starts. fromTable defaults to
         * false.
         */
        fun newOnlinePayFragment(orderId: String, fromTable: Boolean = false): OnlinePayFragment {
            val fragment = OnlinePayFragment()
            val bundle = Bundle()
            bundle.putString("extra_order_id", orderId)
            bundle.putBoolean("enter_from_table", fromTable)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Checks the approved card amount against the requested amount and tip. Then it finalizes,
     * retries the card, or shows a decline.
     */
    fun runOnlineCardPartialApprovalGateThen(
        payMethod: PayMethodEnum,
        orderId: String,
        _amount: String,
        tip: String,
        cardResult: CardResultBean,
        retryOnlineCardPay: () -> Unit,
        finalizeSuccess: () -> Unit,
    ) {
        // Only card payments can be partially approved, so other methods finalize at once.
        if (payMethod != PayMethodEnum.CARD) {
            finalizeSuccess()
            return
        }
        // Uses detailModel.orderId, not the orderId parameter, with "" when it is null.
        // detailModel is lateinit and must be set before this runs.
        getCardPaymentExt().checkPayAmountWithPartialApproval(
            CardPayExtCheckPayAmount.ParamAmountBean(_amount, tip, detailModel.orderId ?: ""),
            cardResult,
            CardPayExtCheckPayAmount.CallBackBlock(
                {
                    // Declined branch: record the txn as failed first, then show the decline on
                    // the main thread.
                    markOnlinePaymentTxnFailedAfterPartialVoid(orderId, cardResult)
                    MainThreadExecutor.runOnMainThread {
                        handlePaymentFailure(
                            ResourcesUtils.getString(R.string.pay_step_transaction_declined_explain)
                        )
                    }
                },
                {
                    // Retry branch: the txn is marked failed before retrying, so the retry does
                    // not find it as an existing local txn. The retry runs on the calling thread.
                    markOnlinePaymentTxnFailedAfterPartialVoid(orderId, cardResult)
                    retryOnlineCardPay()
                },
                { finalizeSuccess() }
            )
        )
    }

    /** 本地已存在支付流水时：走终端查询兜底，不可盲目重扣。 */
    private fun handleExistingOnlinePaymentTxn(
        paymentTxn: PaymentTxn,
        orderId: String,
        _amount: String,
        totalAmount: String,
        totalMoney: Long,
        tipAmount: Long,
        payInfoLogDataExt: PayInfoLogDataExt,
        paymentSubjectModel: PaymentSubjectModel,
        needCustomerSign: Boolean,
        onlineOrderDetail: OnlineOrderDetail?,
        payMethod: PayMethodEnum,
        payMethodTitle: String,
        tipPercent: String,
        tip: String,
        amount: String,
        cardPayLaunchedFromPresentationDialogCallback: Boolean,
    ) {
        val currentSn = PaymentDevice.getPayDevice()?.cardDeviceSN
        // A blank or whitespace paySn is treated as null, so it matches only when the current
        // device has no SN either.
        val txnSn = paymentTxn.paySn?.trim()?.takeIf { it.isNotEmpty() }
        val canQueryFromCurrentDevice = PayCardCommonUtils.isCrossDeviceQuerySupported(paymentTxn.payDeviceName)
        // 流水不属于当前刷卡设备且无法跨设备查询：提示确认是否重复支付
        if (txnSn != currentSn && !canQueryFromCurrentDevice) {
            // Hide the loader before showing the failure, so the confirmation stays reachable.
            hideOnlineCardFullscreenLoadingIfNeeded(payMethod, cardPayLaunchedFromPresentationDialogCallback)
            handlePaymentFailure(
                ResourcesUtils.getString(
                    R.string.please_confirm_is_duplicate_pay_exist,
                    PaymentTxnHelper.posLabelForMessage(paymentTxn),
                    PaymentTxnHelper.posSnTailForMessage(paymentTxn)
                ),
                allowIgnoreAbnormalRetry = true,
                onAbandonPendingUnknownTxnAndRetryOnlineCard = {
                    if (!isAdded) return@handlePaymentFailure
                    abandonUnknownPaymentTxnRestartOnlineCardFromMainScreen(
                        paymentTxn,
                        orderId,
                        _amount,
                        totalAmount,
                        totalMoney,
                        tipAmount,
                        payInfoLogDataExt,
                        paymentSubjectModel,
                        needCustomerSign,
                        onlineOrderDetail,
                        payMethod,
                        payMethodTitle,
                        tipPercent,
                        tip,
                        amount,
                        cardPayLaunchedFromPresentationDialogCallback
                    )
                }
            )
            // Skip the terminal query; the operator decides whether to abandon the unknown txn.
            return
        }
        // transId is force-unwrapped, so a stored txn without transId throws here. The query
        // result may arrive off the main thread, so all handling is posted to it.
        PayCardCommonUtils.queryPayTransactionResult(paymentTxn.transId!!, paymentTxn.payDeviceName) { querySuccess, definite, isExist, queryResult ->
            MainThreadExecutor.runOnMainThread {
                // The fragment was detached during the query, so restore the payment entry instead
                // of touching this fragment's UI.
                if (!isAdded) {
                    recoverPaymentEntryWhenFragmentNotAdded(payMethod, cardPayLaunchedFromPresentationDialogCallback)
                    return@runOnMainThread
                }
                hideOnlineCardFullscreenLoadingIfNeeded(payMethod, cardPayLaunchedFromPresentationDialogCallback)
                // An empty message from the terminal falls back to the generic failure text.
                val failureMessage = queryResult?.msg?.takeIf { it.isNotEmpty() } ?: ResourcesUtils.getString(R.string.payment_failed)
                // Logged for every query outcome, before branching. A null queryResult is logged
                // as an empty string.
                LogReportManger.uploadLog(
                    UploadLogEntity.SimpleLog(
                        LogScene.PAY_QUERY_COMPLETED,
                        hashMapOf(
                            "orderId" to orderId,
                            "transId" to paymentTxn.transId!!,
                            "isQuerySuccess" to querySuccess.toString(),
                            "hasDefinitePayResult" to definite.toString(),
                            "isPaySuccess" to isExist.toString(),
                            "queryResult" to (queryResult?.let { GsonUtil.jsonToString(it) } ?: ""),
                            "scene" to "online_pay_fallback_query"
                        )
                    )
                )
                // Only a successful, definite query that finds the payment goes on to the
                // partial-approval check and the upload; no new charge is made for it.
                if (querySuccess && definite && isExist) {
                    val cardResultBean = queryResult?.cardResult
                    when {
                        cardResultBean == null -> handlePaymentFailure(ResourcesUtils.getString(R.string.payment_failed))
                        // Without an order detail the upload cannot be built, so this is treated
                        // as a failure.
                        onlineOrderDetail == null && this.onlineOrderDetail == null -> handlePaymentFailure(ResourcesUtils.getString(R.string.payment_failed))
                        else -> {
                            // Non-null here because the branch above catches the case where both
                            // are null. The parameter takes precedence over the field.
                            val detail = onlineOrderDetail ?: this.onlineOrderDetail!!
                            runOnlineCardPartialApprovalGateThen(
                                payMethod = payMethod,
                                orderId = orderId,
                                _amount = _amount,
                                tip = tip,
                                cardResult = cardResultBean,
                                retryOnlineCardPay = {
                                    beginOnlineCardPayAfterLocalTxnReady(
                                        orderId,
                                        _amount,
                                        totalAmount,
                                        totalMoney,
                                        tipAmount,
                                        payInfoLogDataExt,
                                        paymentSubjectModel,
                                        needCustomerSign,
                                        onlineOrderDetail,
                                        payMethod,
                                        payMethodTitle,
                                        tipPercent,
                                        tip,
                                        amount,
                                        cardPayLaunchedFromPresentationDialogCallback
                                    )
                                },
                                finalizeSuccess = {
                                    executeOfflinePayUpload(
                                        cardResultBean = cardResultBean,
                                        totalAmount = totalAmount,
                                        payMethod = payMethod,
                                        payMethodTitle = payMethodTitle,
                                        tipAmount = tipAmount,
                                        tipPercent = tipPercent,
                                        onlineOrderDetail = detail,
                                        queryResult = queryResult,
                                        needCustomerSign = needCustomerSign
                                    )
                                }
                            )
                        }
                    }
                } else if (querySuccess && definite) {
                    // The terminal definitively reports no such payment, so starting a fresh card
                    // charge cannot double-charge.
                    beginOnlineCardPayAfterLocalTxnReady(
                        orderId,
                        _amount,
                        totalAmount,
                        totalMoney,
                        tipAmount,
                        payInfoLogDataExt,
                        paymentSubjectModel,
                        needCustomerSign,
                        onlineOrderDetail,
                        payMethod,
                        payMethodTitle,
                        tipPercent,
                        tip,
                        amount,
                        cardPayLaunchedFromPresentationDialogCallback
                    )
                } else {
                    // Query failed or gave no definite answer. Fail rather than charge again,
                    // since the earlier payment may still exist.
                    handlePaymentFailure(failureMessage)
                }
            }
        }
    }
}
