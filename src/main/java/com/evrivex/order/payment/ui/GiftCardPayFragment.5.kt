package com.evrivex.order.payment.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.common.utils.StringUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.databinding.FragmentGiftCardPayBinding
import com.evrivex.order.giftcard.bean.CreateGiftCardModel
import com.evrivex.order.giftcard.bean.MultiplePayDTO
import com.evrivex.order.online.control.model.OnlinePRModel
import com.evrivex.order.order.mvp.OrderPaymentCreditCardManger
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.pop.SelectTipAfterPayMainScreenDialog
import com.evrivex.order.payment.ui.paymethod.CashPayFragment
import com.evrivex.order.payment.util.PaymentRecordSignatureExt
import com.evrivex.order.presentation.base.BasePresentationHelper
import com.evrivex.order.utils.DelayExecutor
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastCustomUtils
import java.math.BigDecimal

/**
 * Takes a gift card payment, optionally collects a tip after the swipe with retried adjustments,
 * and reports success through the "giftCardPayRequestCode" fragment result.
 */
class GiftCardPayFragment : BaseLayoutFragment<FragmentGiftCardPayBinding>() {

    private var payPresentationDialog: PayPresentationDialog? = null
    private var cashPayFragment: CashPayFragment? = null

    private var createGiftCardModel: CreateGiftCardModel? = null

    private var isNeedSelectTipAfterSwipe = false

    private var orderBean: OrderBean = OrderBean(OrderInfoBean())
    /**
     * Passed to the tip dialog as the eligible amount; it stays "0" unless changed elsewhere.
     */
    private var tipEligibleAmount: String = "0"

    private fun customerSignName(
        cardResult: CardResultBean,
        totalAmount: String,
        totalPayPrice: BigDecimal,
        payMethod: PayMethodEnum,
        payAmount: String,
        recordId: String?
    ) {
        val dialog = payPresentationDialog
        if (dialog != null) {
            dialog.run {
                if (!recordId.isNullOrEmpty()) {
                    // The signature upload is wired only when there is a record id to attach it
                    // to.
                    saveSignInfoBlock = { isEmpty, bitmap ->
                        PaymentRecordSignatureExt.asyncUploadSignatureImage2Server(
                            paymentRecordId = recordId,
                            authIsEmptyShouldUpload = isEmpty,
                            signatureViewBitMap = bitmap
                        )
                    }
                } else {
                    saveSignInfoBlock = null
                    LogUtils.w(
                        this@GiftCardPayFragment.TAG,
                        "recordId empty, gift signature HTTP report disabled for this flow"
                    )
                }
                signNameCallBlock = { bitmap ->
                    //存起来，这里需要回显客签
                    orderBean.displaySignatureViewBitMapPayId = recordId
                    orderBean.displaySignatureViewBitMap = bitmap
                }
                printTicketBlock = {
                    createGiftCardModel?.multiplePayDTO?.let {
                        printGiftCardCreditCardPay(recordId)
                    }
                }
                // Clears the upload block so that no signature is uploaded once payment has
                // completed.
                payCompleteBlock = {
                    payPresentationDialog?.saveSignInfoBlock = null
                    resetPayInputView()
                    payEndExit(totalAmount, payAmount)
                }

                // Tip selection needs the record id, so it starts only when recordId is non-null.
                if (isNeedSelectTipAfterSwipe) {
                    // Flow after sign: re-show the signature dialog once the tip selection is done
                    val flowAfterSign: () -> Unit = {
                        payPresentationDialog?.run {
                            show()
                            doFlowAfterSign(PosDataConfig.isTicketMethodSwitchOn)
                        }
                    }
                    this.onSwipCardCompleted(
                        cardResult = cardResult
                    )
                    recordId?.run {
                        doSelectTipAfterPay(this, flowAfterSign)
                    }
                } else {
                    // Standard flow: directly show completion
                    paymentComplete(true, "", "", totalPayPrice, cardResult)
                }
            }
        } else {
            // Without a presentation dialog there is no signature step, so the ticket prints and
            // the screen exits at once.
            createGiftCardModel?.multiplePayDTO?.let {
                printGiftCardCreditCardPay(recordId)
            }
            resetPayInputView()
            payEndExit(totalAmount, payAmount)
        }
    }

    private var tipAdjustRetryCancel: (() -> Unit)? = null
    private val TIP_ADJUST_RETRY_MAX = PosDataConfig.TIP_AFTER_PAY_RETRY_MAX
    private val TIP_ADJUST_RETRY_DELAY_MS = PosDataConfig.TIP_AFTER_PAY_RETRY_DELAY_MS

    private fun doSelectTipAfterPay(
        paymentId: String,
        function: () -> Unit
    ) {
        val originRecord = createGiftCardModel
            ?.multiplePayDTO
            ?.apply {
                // apply sets the id on the shared multiplePayDTO itself, so later reads through
                // createGiftCardModel see this paymentId.
                id = paymentId
            }
        // Without a record there is nothing to adjust, so the flow continues without a tip dialog.
        if (originRecord == null) {
            LogUtils.e(
                "SelectTipAfterPay",
                "doSelectTipAfterPay: no OrderPaymentRecord for paymentId=$paymentId"
            )
            function()
            return
        }
        // cardPrice is in cents; the dialog takes dollars.
        val totalPayPrice = cents2dollar(StringUtils.toBD(originRecord.cardPrice))

        // Handwriting on the main screen is offered only when sub-screen mode is off or no
        // presentation display is present.
        val offerHandWriting = (!PosDataConfig.isSubScreenModeOn
                || !BasePresentationHelper.getInstance().checkHavePresentation())
        val tipDialog = SelectTipAfterPayMainScreenDialog.newInstance(
            totalPayPrice = totalPayPrice,
            payMethodType = 2,
            isNeedSign = PosDataConfig.isSignScreenSwitchOn,
            canWriteSign = offerHandWriting,
            eligibleAmount = tipEligibleAmount,
            isRePay = false
        )
        tipDialog.tipSelectBlock = { tipAmount, signBitmap ->
            orderBean.displaySignatureViewBitMapPayId = paymentId
            orderBean.displaySignatureViewBitMap = signBitmap

            LogUtils.log2("dialog.tipSelectBlock switch=${PosDataConfig.isSignScreenSwitchOn} payId=${originRecord.id}")
            if (PosDataConfig.isSignScreenSwitchOn) {
                originRecord.id?.takeIf { it.isNotEmpty() }?.let {
                    PaymentRecordSignatureExt.asyncUploadSignatureImage2Server(
                        paymentRecordId = it,
                        authIsEmptyShouldUpload = signBitmap == null,
                        signatureViewBitMap = signBitmap
                    )
                }
            }
            LogUtils.log2("SelectTipAfterPay on sel tip completed. tip : $tipAmount")
            this.handleTipSelectAfterPay(tipAmount, originRecord, function)
        }
        // Cancelling counts as a zero tip: the signature is cleared, an empty signature is
        // reported, and no adjustment is made.
        tipDialog.cancelBlock = {
            //签名回显逻辑,若签名取消，先清空有无签名
            orderBean.displaySignatureViewBitMapPayId = ""
            orderBean.displaySignatureViewBitMap = null

            LogUtils.log2("dialog.tipSelectBlock2 switch=${PosDataConfig.isSignScreenSwitchOn} payId=${originRecord.id}")
            if (PosDataConfig.isSignScreenSwitchOn) {
                originRecord.id?.takeIf { it.isNotEmpty() }?.let {
                    PaymentRecordSignatureExt.asyncUploadSignatureImage2Server(
                        paymentRecordId = it,
                        authIsEmptyShouldUpload = true,
                        signatureViewBitMap = null
                    )
                }
            }
            this.handleTipSelectAfterPay("0", originRecord, function)
        }
        // The payment dialog is hidden while the tip dialog is up; flowAfterSign shows it again
        // afterwards.
        payPresentationDialog?.let {
            it.dismiss()
        }
        tipDialog.show(childFragmentManager, "SelectTipAfterPayMainScreen")
    }

    private fun showTipAdjustFailedPrompt(msg: String) {
        ToastCustomUtils.showToastWithLayout(
            _mActivity,
            R.layout.toast_add_tip_failure,
            81,
            duration = 1
        )
    }
    /**
     * Handle the tip selected after payment.
     * Order: doToAdjustTip → doAdjustTipSimple (online only), then the flow continues.
     */
    private fun handleTipSelectAfterPay(
        tipAmount: String,
        originRecord: MultiplePayDTO,
        function: () -> Unit
    ) {
        LogUtils.d("SelectTipAfterPay", "handleTipSelectAfterPay entry, tipAmount=$tipAmount")

        // compareTo rather than equals, so "0.00" also counts as no tip; a non-numeric string
        // makes BigDecimal throw.
        if (tipAmount.isNullOrEmpty() || BigDecimal(tipAmount).compareTo(BigDecimal.ZERO) == 0) {
            LogUtils.d("SelectTipAfterPay", "no tip, doComplete directly")
            displayTipAdjustResultAndDoFlowNext(function = function)
            return
        }

        LogUtils.d("SelectTipAfterPay", "start toAdjustTip, tipAmount=$tipAmount")
        // Converts dollars to cents, e.g. "2.50" -> 250; toLong drops any fraction below a cent.
        val tipCent = MathUtils.mul(BigDecimal(tipAmount), BigDecimal("100")).toLong()
        showNormalLoading()
        doToAdjustTipWithRetry(tipCent, originRecord, 0) { success, msg ->
            if (!success) {
                LogUtils.d("SelectTipAfterPay", "toAdjustTip failed after retries, msg=$msg, continue flow")
                hideNormalLoading()
                // A failure message is passed on so the failure toast shows; a null msg shows no
                // toast.
                displayTipAdjustResultAndDoFlowNext(promptMsg = msg, function = function)
                return@doToAdjustTipWithRetry
            }
            LogUtils.d("SelectTipAfterPay", "toAdjustTip success, start doAdjustTipSimple (online)")
            val recordId = originRecord.id
            if (recordId.isNullOrEmpty()) {
                LogUtils.d("SelectTipAfterPay", "recordId empty, doComplete")
                hideNormalLoading()
                displayTipAdjustResultAndDoFlowNext(promptMsg = null, function = function)
                return@doToAdjustTipWithRetry
            }
            // The result of the online adjustment is ignored; the flow continues with no prompt
            // either way.
            doOnlineAdjustTipWithRetry(recordId, tipAmount, 0) { okAdjustTipSimple, msgAdjustTipSimple ->
                //无论成功失败都继续后续流程
                hideNormalLoading()
                displayTipAdjustResultAndDoFlowNext(promptMsg = null, function = function)
            }
        }
    }

    private fun doToAdjustTipWithRetry(
        tipPriceCent: Long,
        originRecord: MultiplePayDTO,
        retryCount: Int,
        onComplete: (Boolean, String?) -> Unit
    ) {
        val act = requireContext()
        OrderPaymentCreditCardManger.toAdjustTip(
            act,
            tipPriceCent,
            originRecord
        ) { success, msg, _ ->
            if (success) {
                // The chain ends here, so the stored cancel handle is dropped.
                tipAdjustRetryCancel = null
                onComplete(true, null)
                return@toAdjustTip
            }
            // retryCount starts at 0, so toAdjustTip runs at most TIP_ADJUST_RETRY_MAX + 1 times
            // before giving up.
            if (retryCount >= TIP_ADJUST_RETRY_MAX) {
                tipAdjustRetryCancel = null
                onComplete(false, msg)
                return@toAdjustTip
            }
            LogUtils.d(
                "SelectTipAfterPay",
                "toAdjustTip failed, retry ${retryCount + 1}/$TIP_ADJUST_RETRY_MAX after ${TIP_ADJUST_RETRY_DELAY_MS}ms"
            )
            // Both retry chains share this one handle, so any pending delayed retry is cancelled
            // before a new one is scheduled; at most one retry is queued at a time.
            tipAdjustRetryCancel?.invoke()
            tipAdjustRetryCancel = DelayExecutor.postDelayed(TIP_ADJUST_RETRY_DELAY_MS) {
                doToAdjustTipWithRetry(tipPriceCent, originRecord, retryCount + 1, onComplete)
            }
        }
    }

    private fun doOnlineAdjustTipWithRetry(
        recordId: String,
        tipAmount: String,
        retryCount: Int,
        onComplete: (Boolean, String?) -> Unit
    ) {
        val onlineModel = OnlinePRModel()
        // 在线线小费，使用静默
        onlineModel.doAdjustTipSimpleWithoutLoading(recordId, tipAmount, { msg ->
            if (retryCount >= TIP_ADJUST_RETRY_MAX) {
                tipAdjustRetryCancel = null
                // An empty message is turned into null, which means no failure prompt.
                onComplete(false, msg?.ifEmpty { null })
            } else {
                LogUtils.d(
                    "SelectTipAfterPay",
                    "doAdjustTipSimple failed, retry ${retryCount + 1}/$TIP_ADJUST_RETRY_MAX after ${TIP_ADJUST_RETRY_DELAY_MS}ms"
                )
                tipAdjustRetryCancel?.invoke()
                tipAdjustRetryCancel = DelayExecutor.postDelayed(TIP_ADJUST_RETRY_DELAY_MS) {
                    doOnlineAdjustTipWithRetry(recordId, tipAmount, retryCount + 1, onComplete)
                }
            }
        }) {
            tipAdjustRetryCancel = null
            onComplete(true, null)
        }
    }

    private fun displayTipAdjustResultAndDoFlowNext(
        promptMsg: String? = null,
        function: () -> Unit
    ) {
        // Runs the toast and the continuation on the main thread, whichever thread the adjust
        // callbacks arrive on.
        MainThreadExecutor.runOnMainThread {
            promptMsg?.let {
                showTipAdjustFailedPrompt(it)
            }
            function()
        }
    }

    private fun payEndExit(totalAmount: String, payAmount: String) {
        val totalBigDecimal = BigDecimal(CommonUtil.checkNull(totalAmount, "0"))
        val payBigDecimal = BigDecimal(CommonUtil.checkNull(payAmount, "0"))

        // The fragment exits only when fully paid, e.g. total "10.00" with pay "10.00"; with pay
        // "6" it stays for the remaining amount. Null amounts count as "0".
        if (totalBigDecimal <= payBigDecimal) {
            //全部支付完成
            val giftCardDTO = createGiftCardModel?.createGiftCardDTO
            val cardStatus = giftCardDTO?.cardStatus ?: "0"
            // setFragmentResult and pop need the fragment attached; this can be reached from async
            // callbacks.
            if (!isAdded) return
            setFragmentResult(
                "giftCardPayRequestCode",
                bundleOf("success" to true, "type" to if (cardStatus == "0") 1 else 2)
            )
            printGiftCard()
            pop()
        }
    }

    private fun resetPayInputView() {
        cashPayFragment?.clearInputPriceData()
    }

    companion object {
        fun newGiftCardPayFragment(): GiftCardPayFragment {
            return GiftCardPayFragment()
        }
    }
}
