package com.evrivex.order.online.ui

import android.os.Bundle
import com.evrivex.common.model.PaymentTxn
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentPayOnlineBinding
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PaymentTxnHelper
import java.math.BigDecimal

/**
 * Card payment screen for an online order; every card path ends in
 * beginOnlineCardPayAfterLocalTxnReady, which creates a new transId before charging.
 */
class OnlinePayFragment : BaseLayoutFragment<FragmentPayOnlineBinding>() {

    private var onlineOrderDetail: OnlineOrderDetail? = null
    private var payPresentationDialog: PayPresentationDialog? = null
    private val paymentSubjectFragment = PaymentSubjectFragment()

    companion object {
        // Order id and table-entry flag travel as fragment arguments, so they survive fragment
        // recreation.
        fun newOnlinePayFragment(
            orderId: String,
            fromTable: Boolean = false,
        ): OnlinePayFragment {
            return OnlinePayFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_order_id", orderId)
                    putBoolean(
                        "enter_from_table",
                        fromTable
                    )
                }
            }
        }
    }

    /**
     * Skips the local transaction query and charges again under a new transId; the abandoned
     * transaction is only logged here, not marked.
     */
    private fun abandonUnknownPaymentTxnRestartOnlineCardFromMainScreen(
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
        payMethodTitle: String?,
        tipPercent: String?,
        tip: String?,
        amount: String?,
        cardPayLaunchedFromPresentationDialogCallback: Boolean,
        ) {
        // Invoked from async callbacks, so it may run after the fragment is detached; nothing is
        // logged or started then.
        if(!isAdded){
            return
        }
        LogReportManger.uploadLog(
            UploadLogEntity.SimpleLog(
                LogScene.PAY_QUERY_COMPLETED, hashMapOf(
                    "sceneInfo" to "用户放弃至他机核对并在本机重新支付",
                    "orderId" to orderId,
                    "transId" to paymentTxn.transId.orEmpty(),
                    "biz" to "online_pay"

                )
            )
        )
        paymentSubjectFragment.disablePay()
        // Loading is shown only for card payments not started from the dialog callback;
        // hideOnlineCardFullscreenLoadingIfNeeded must get the same two arguments so show and hide
        // stay paired.
        if (payMethod == PayMethodEnum.CARD && !cardPayLaunchedFromPresentationDialogCallback) {
            showNormalLoading()
        }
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
            cardPayLaunchedFromPresentationDialogCallback,
        )
    }


    /**
     * Entry point for a card charge: checks the device, then reuses or reconciles any local
     * transaction for this order before charging.
     */
    private fun beginOnlineCardPaymentFlow(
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
        payMethodTitle: String?,
        tipPercent: String?,
        tip: String?,
        amount: String?,
        cardPayLaunchedFromPresentationDialogCallback: Boolean = false,
    ) {
        // Returns before disablePay, so without a card device serial number the pay entry stays
        // usable.
        if (PaymentDevice.getPayDevice()?.cardDeviceSN.isNullOrEmpty()) {
            handlePaymentFailure(ResourcesUtils.getString(R.string.please_add_payment_device_first))
            return
        }
        paymentSubjectFragment.disablePay()
        if (payMethod == PayMethodEnum.CARD && !cardPayLaunchedFromPresentationDialogCallback) {
            showNormalLoading()
        }
        // The user chose to pay again on this device, so the local transaction query is skipped.
        if (payPresentationDialog?.ignoreAbnormalRetry == true) {
            // Cleared before use, so the skip applies to one attempt only.
            payPresentationDialog?.ignoreAbnormalRetry = false
            LogReportManger.uploadLog(
                UploadLogEntity.SimpleLog(
                    LogScene.PAY_QUERY_COMPLETED, hashMapOf(
                        "sceneInfo" to "用户放弃至他机核对并在本机重新支付",
                        "orderId" to orderId,
                        "transId" to "",
                        "biz" to "online_pay",
                        "skipLocalTxnQuery" to "true",
                    )
                )
            )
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
                cardPayLaunchedFromPresentationDialogCallback,
            )
            return
        }
        // Any outcome other than HostLinkFailed or Ok leaves this callback without further action.
        PaymentTxnHelper.queryByBizTypeAndOrderId(
            2,
            orderId,
            "online",
        ) { queryOutcome ->
            if (!isAdded) {
                // The fragment is gone, so the pay entry is restored instead of touching the UI or
                // starting a charge.
                recoverPaymentEntryWhenFragmentNotAdded(
                    payMethod,
                    cardPayLaunchedFromPresentationDialogCallback,
                )
                return@queryByBizTypeAndOrderId
            }
            if (queryOutcome == PaymentTxnHelper.QueryOutcome.HostLinkFailed) {
                // Loading is hidden before the unreachable-server notice so the notice is not
                // covered.
                hideOnlineCardFullscreenLoadingIfNeeded(
                    payMethod,
                    cardPayLaunchedFromPresentationDialogCallback,
                )
                notifyPaymentTxnLocalServerUnreachable(cardPayLaunchedFromPresentationDialogCallback)
                return@queryByBizTypeAndOrderId
            }
            if (queryOutcome is PaymentTxnHelper.QueryOutcome.Ok) {
                val paymentTxn = queryOutcome.paymentTxn
                // A record with status 0 whose transId already appears among the order's payments
                // needs no reconciling, so a new charge starts; one not found there goes to
                // handleExistingOnlinePaymentTxn.
                if (paymentTxn != null && paymentTxn.recordStatus == 0) {
                    if (onlineOrderHasPaymentWithTransId(paymentTxn.transId)) {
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
                            cardPayLaunchedFromPresentationDialogCallback,
                        )
                    } else {
                        handleExistingOnlinePaymentTxn(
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
                            cardPayLaunchedFromPresentationDialogCallback,
                        )
                    }
                } else {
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
                        cardPayLaunchedFromPresentationDialogCallback,
                    )
                }
            }
        }
    }

    /**
     * Always saves a fresh transId to the local server before toPay, so every charge attempt is
     * tied to a recorded transaction.
     */
    private fun beginOnlineCardPayAfterLocalTxnReady(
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
        payMethodTitle: String?,
        tipPercent: String?,
        tip: String?,
        amount: String?,
        cardPayLaunchedFromPresentationDialogCallback: Boolean,
    ) {
        createAndSaveTransIdToLocalServer(orderId, _amount) { transId ->
            hideOnlineCardFullscreenLoadingIfNeeded(
                payMethod,
                cardPayLaunchedFromPresentationDialogCallback,
            )
            // Null and empty transIds both count as a save failure, and no charge is started for
            // either.
            val transIdNonNull = transId ?: run {
                handlePaymentFailure(ResourcesUtils.getString(R.string.save_pay_trans_info_failed))
                return@createAndSaveTransIdToLocalServer
            }
            if (transIdNonNull.isEmpty()) {
                handlePaymentFailure(ResourcesUtils.getString(R.string.save_pay_trans_info_failed))
                return@createAndSaveTransIdToLocalServer
            }
            // Customer signature is requested through the callback, so the flag passed here is its
            // inverse.
            PayCardCommonUtils.toPay(
                transIdNonNull,
                orderId,
                requireContext(),
                totalAmount,
                _amount,
                totalMoney,
                tipAmount,
                payInfoLogDataExt,
                null,
                CardPayCallback(
                    this,
                    paymentSubjectModel,
                    payInfoLogDataExt,
                    transIdNonNull,
                    payMethod,
                    orderId,
                    _amount,
                    tip,
                    totalAmount,
                    totalMoney,
                    tipAmount,
                    needCustomerSign,
                    onlineOrderDetail,
                    payMethodTitle,
                    tipPercent,
                    amount,
                    cardPayLaunchedFromPresentationDialogCallback,
                ),
                !needCustomerSign,
                OnCardPayCancel(this),
                OnCardPayRetry(this),
            )
        }
    }

    /**
     * Reports a failed charge to the dialog, marks the transaction only when its result is
     * definite, then re-enables paying.
     */
    private fun cardPayError(
        code: String,
        msg: String,
        transIdForDefiniteFailure: String? = null,
    ) {
        // Zero amount, because the charge failed.
        payPresentationDialog?.paymentComplete(
            false,
            code,
            msg,
            BigDecimal.ZERO,
            null,
            false,
        )
        // Whitespace-only or null ids become empty and skip the marking below.
        val trimmedTransId = transIdForDefiniteFailure?.trim()?.takeIf { it.isNotEmpty() } ?: ""
        // Status 1 is written only when isResultDefinite holds; otherwise the transaction keeps
        // its status.
        if (trimmedTransId.isNotEmpty() && PayCardCommonUtils.isResultDefinite(trimmedTransId)) {
            PaymentTxnHelper.markStatus(
                onlineOrderDetail?.orderId,
                trimmedTransId,
                1,
                {
                    // Stops the marking when the fragment is gone and restores the payment entry.
                    if (!isAdded) {
                        recoverPaymentEntryWhenFragmentNotAdded(PayMethodEnum.CARD, false)
                        // True stops the marking; false lets it continue while the fragment is
                        // attached.
                        true
                    } else {
                        false
                    }
                },
                null,
                "online",
            )
        }
        // Runs whether or not the transaction was marked, so the user can always retry after an
        // error.
        paymentSubjectFragment.enablePay()
    }
}
