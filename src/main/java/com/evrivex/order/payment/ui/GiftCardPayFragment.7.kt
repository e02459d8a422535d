package com.evrivex.order.payment.ui

import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.state.PayCardMoneyBean
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentGiftCardPayBinding
import com.evrivex.order.giftcard.bean.CreateGiftCardModel
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.mvp.GiftCardPayPresenter
import com.evrivex.order.payment.pop.CashPaymentConfirmPop
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PaymentTxnHelper
import java.math.BigDecimal

class GiftCardPayFragment : BaseLayoutFragment<FragmentGiftCardPayBinding>() {
    private var createGiftCardModel: CreateGiftCardModel? = null

    // 1 创建礼品卡，3 继续支付，其余为礼品卡充值
    private var mPayType: Int = 0
    var payPresentationDialog: PayPresentationDialog? = null
    private val paymentSubjectFragment = PaymentSubjectFragment()
    private val payPresenter: GiftCardPayPresenter = GiftCardPayPresenter()

    private fun beginGiftCardPaymentFlow(
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt?,
        originalAmount: String
    ) {
        if (!ensureCardPaymentDeviceReady()) return
        // Pay stays disabled from here until the flow ends or fails; cardPayError re-enables it,
        // so a second tap cannot start another payment while the local lookup below is still
        // running.
        paymentSubjectFragment.disablePay()
        // The full-screen loading is shown only when the presentation dialog is not on screen. The
        // flag is passed down so later steps hide only the loading this call started.
        val needHideFullscreenLoading = payPresentationDialog?.isShown() != true
        if (needHideFullscreenLoading) {
            showNormalLoading()
        }
        val orderNo = getGiftCardPaymentTxnOrderId()
        if (orderNo == null) {
            beginGiftCardPayAfterLocalTxnReady(
                amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount,
                needHideFullscreenLoading
            )
            return
        }

        // The flag is reset before use, so skipping the local transaction check applies to this
        // one attempt only. The skip is logged, then a new payment starts on this device.
        if (payPresentationDialog?.ignoreAbnormalRetry == true) {
            payPresentationDialog?.ignoreAbnormalRetry = false
            val map = hashMapOf(
                "sceneInfo" to "用户放弃至他机核对并在本机重新支付",
                "orderId" to orderNo,
                "transId" to "",
                "biz" to "gift_card_pay",
                "skipLocalTxnQuery" to "true"
            )
            LogReportManger.uploadLog(
                UploadLogEntity.SimpleLog(LogScene.PAY_QUERY_COMPLETED, map)
            )
            beginGiftCardPayAfterLocalTxnReady(
                amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount,
                needHideFullscreenLoading
            )
            return
        }

        // 业务类型 3 为礼品卡
        PaymentTxnHelper.queryByBizTypeAndOrderId(
            3,
            orderNo,
            "giftCard"
        ) { outcome ->
            if (!isAdded) {
                // The query answers asynchronously, so the fragment may already be detached; the
                // entry is restored without touching the view.
                recoverPaymentEntryWhenFragmentNotAdded(needHideFullscreenLoading)
                return@queryByBizTypeAndOrderId
            }
            when (outcome) {
                // Only an unreachable local host is reported here; any outcome other than
                // HostLinkFailed or Ok leaves the screen as it is.
                PaymentTxnHelper.QueryOutcome.HostLinkFailed -> notifyPaymentTxnLocalServerUnreachable(needHideFullscreenLoading)
                is PaymentTxnHelper.QueryOutcome.Ok -> {
                    val pt = outcome.paymentTxn
                    // Only a record with status 0 is checked further. A missing record, or one
                    // with any other status, leads straight to a new payment.
                    if (pt != null && pt.recordStatus == 0) {
                        // If the order already holds a payment with this transId, the record is
                        // taken as settled and a new payment starts. Otherwise the existing
                        // transaction is handled first.
                        if (giftCardOrderHasPaymentWithTransId(pt.transId)) {
                            beginGiftCardPayAfterLocalTxnReady(
                                amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount,
                                needHideFullscreenLoading
                            )
                        } else {
                            handleExistingGiftCardPaymentTxn(
                                pt, amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount,
                                needHideFullscreenLoading
                            )
                        }
                    } else {
                        beginGiftCardPayAfterLocalTxnReady(
                            amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount,
                            needHideFullscreenLoading
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /** 支付过程异常提示；[transIdForDefiniteFailure] 非空且能识别为明确失败时，将本地流水写入状态 1（失败）。 */
    private fun cardPayError(code: String, msg: String, transIdForDefiniteFailure: String? = null) {
        val orderNo = getGiftCardPaymentTxnOrderId()
        // The local record is marked failed (1) only when a transId is given and its result is
        // definite. In every other case it is left as is, so a later query can still resolve it.
        if (!transIdForDefiniteFailure.isNullOrEmpty() && PayCardCommonUtils.isResultDefinite(transIdForDefiniteFailure)) {
            if (!orderNo.isNullOrEmpty()) {
                PaymentTxnHelper.markStatus(
                    orderNo,
                    transIdForDefiniteFailure,
                    1,
                    {
                        // Returns true once the detached fragment has been handled, and false to
                        // let the helper continue normally.
                        if (!isAdded) {
                            recoverPaymentEntryWhenFragmentNotAdded(needHideFullscreenLoading = false)
                            return@markStatus true
                        }
                        false
                    },
                    null,
                    "giftCard"
                )
            }
        }
        // Runs whether or not the status was written: the dialog shows the failure with a zero
        // amount and pay is enabled again.
        payPresentationDialog?.paymentComplete(false, code, msg, BigDecimal.ZERO)
        paymentSubjectFragment.enablePay()
    }

    private fun onCardPayResult(
        totalAmount: String?,
        payAmount: String?,
        tip: String?,
        paramModel: PaymentParamModel?,
        payMethodEnum: PayMethodEnum,
        payMethodName: String?,
        cardResult: CardResultBean?,
        pickUpTicketData: PayCardMoneyBean?,
        payInfoLogDataExt: PayInfoLogDataExt?,
        callBlock: (String) -> Unit
    ) {
        // Without a model nothing can be submitted, so pay is re-enabled and the result is
        // dropped.
        val model = createGiftCardModel ?: run {
            paymentSubjectFragment.enablePay()
            return
        }

        // Clears payment data from any earlier attempt before the new result is loaded.
        model.resetPaymentDTO()
        loadCardPayInfoToModel(
            totalAmount, payAmount, tip,
            paramModel, payMethodEnum, payMethodName,
            cardResult, pickUpTicketData
        )

        // Null amounts become "0" only for the business data; the model above received the raw
        // values.
        val safeTotalAmount = totalAmount ?: "0"
        val safePayAmount = payAmount ?: "0"
        val paymentBusinessData = PaymentBusinessData(
            cardResult,
            payMethodEnum,
            safeTotalAmount,
            safePayAmount
        )
        when (mPayType) {
            1 -> {
                // 创建礼品卡
                val cAmount = calculateTotalAmount(payMethodEnum)
                createGiftCardModel?.loadGiftCardOrderInfo(cAmount, payAmount)

                createGiftCard(payInfoLogDataExt, paymentBusinessData) {
                    callBlock(it)
                }
            }

            // Order info is not reloaded here; continueRechargePayment builds its own payment DTO.
            3 -> {
                // 再次支付
                continueRechargePayment(payInfoLogDataExt, paymentBusinessData) {
                    callBlock(it)
                }
            }

            else -> {
                // 礼品卡充值
                val cAmount = calculateTotalAmount(payMethodEnum)
                createGiftCardModel?.loadGiftCardOrderInfo(cAmount, payAmount)
                recharge(payInfoLogDataExt, paymentBusinessData) {
                    callBlock(it)
                }
            }
        }
    }

    private fun onOtherPayResult(
        totalAmount: String?,
        payAmount: String?,
        tip: String?,
        giveChange: String?,
        payMethodEnum: PayMethodEnum,
        payMethodName: String?
    ) {
        val model = createGiftCardModel ?: return

        model.resetPaymentDTO()
        loadOtherPayInfoToModel(
            totalAmount, payAmount, tip, giveChange,
            payMethodEnum, payMethodName
        )
        val safeTotalAmount = totalAmount ?: "0"
        val safePayAmount = payAmount ?: "0"
        val paymentBusinessData = PaymentBusinessData(
            null,
            payMethodEnum,
            safeTotalAmount,
            safePayAmount
        )
        when (mPayType) {
            1 -> {
                // 创建礼品卡
                val cAmount = calculateTotalAmount(payMethodEnum)
                createGiftCardModel?.loadGiftCardOrderInfo(cAmount, payAmount)
                createGiftCard(null, paymentBusinessData) {
                    handlePaymentSuccess(cAmount, payAmount, payMethodEnum, payMethodName)
                }
            }

            3 -> {
                // 再次支付
                val cAmount = calculateTotalAmount(payMethodEnum)
                continueRechargePayment(null, paymentBusinessData) {
                    handlePaymentSuccess(cAmount, payAmount, payMethodEnum, payMethodName)
                }
            }

            else -> {
                // 礼品卡充值
                val cAmount = calculateTotalAmount(payMethodEnum)
                createGiftCardModel?.loadGiftCardOrderInfo(cAmount, payAmount)
                recharge(null, paymentBusinessData) {
                    handlePaymentSuccess(cAmount, payAmount, payMethodEnum, payMethodName)
                }
            }
        }
    }

    private fun loadCardPayInfoToModel(
        totalAmount: String?,
        payAmount: String?,
        tip: String?,
        paramModel: PaymentParamModel?,
        payMethodEnum: PayMethodEnum,
        payMethodName: String?,
        cardResult: CardResultBean?,
        cardTicketResult: PayCardMoneyBean?
    ) {
        createGiftCardModel?.loadCardPayInfo(
            payPresenter.simpleWaiter,
            totalAmount,
            payAmount,
            tip,
            paramModel,
            payMethodEnum,
            payMethodName,
            cardResult,
            cardTicketResult
        )
    }

    private fun loadOtherPayInfoToModel(
        totalAmount: String?,
        payAmount: String?,
        tip: String?,
        giveChange: String?,
        payMethodEnum: PayMethodEnum,
        payMethodName: String?
    ) {
        createGiftCardModel?.loadPayInfo(
            payPresenter.simpleWaiter,
            totalAmount,
            payAmount,
            tip,
            giveChange,
            payMethodEnum,
            payMethodName
        )
    }

    /**
     * 处理支付成功后的公共逻辑
     */
    private fun handlePaymentSuccess(
        totalAmount: String?,
        payAmount: String?,
        payMethodEnum: PayMethodEnum,
        payMethodName: String?
    ) {
        // A cash payment with cashPaymentSetting on exits at once with a toast. Every other case
        // asks for confirmation first and exits only after it.
        if (payMethodEnum == PayMethodEnum.CASH && getPayModeStatus().cashPaymentSetting) {
            payEndExit(totalAmount, payAmount)
            ToastUtil.showToast(ResourcesUtils.getString(com.evrivex.order.R.string.pay_success_2))
        } else {
            showPaymentConfirmPop(totalAmount, payAmount, payMethodEnum, payMethodName)
        }
    }

    /**
     * 显示支付确认弹窗
     */
    private fun showPaymentConfirmPop(
        totalAmount: String?,
        payAmount: String?,
        payMethodEnum: PayMethodEnum,
        payMethodName: String?
    ) {
        CashPaymentConfirmPop(
            _mActivity,
            totalAmount,
            payMethodEnum,
            payMethodName ?: "",
            BigDecimal(CommonUtil.checkNull(payAmount, "0")).toString(),
            null
        ) {
            payEndExit(totalAmount, payAmount)
        }.show()
    }

    private fun recharge(
        payInfoLogDataExt: PayInfoLogDataExt?,
        paymentBusinessData: PaymentBusinessData,
        callBlock: (String) -> Unit
    ) {
        executeCreateOrRechargeOperation(
            path = "/gift/recharge",
            payInfoLogDataExt = payInfoLogDataExt,
            paymentBusinessData = paymentBusinessData,
            callBlock = callBlock,
            operationBlock = { requestCallback ->
                payPresenter.giftCardRecharge(
                    createGiftCardModel,
                    requestCallback
                )
            },
            onSuccess = { cardData -> handleCreateOrRechargeSuccess(cardData) }
        )
    }

    fun continueRechargePayment(
        payInfoLogDataExt: PayInfoLogDataExt?,
        paymentBusinessData: PaymentBusinessData,
        callBlock: (String) -> Unit
    ) {
        // Must run before the call below, because the API lambda reads multiplePayDTO when the
        // request is made.
        prepareRechargePaymentData()

        executeContinuePaymentOperation(
            path = "/gift/pay",
            payInfoLogDataExt = payInfoLogDataExt,
            paymentBusinessData = paymentBusinessData,
            callBlock = callBlock,
            apiCall = { requestCallback ->
                payPresenter.giftCardPay(
                    createGiftCardModel?.multiplePayDTO,
                    requestCallback
                )
            },
            onSuccess = { paymentId -> handleContinuePaymentSuccess(paymentId) }
        )
    }

}
