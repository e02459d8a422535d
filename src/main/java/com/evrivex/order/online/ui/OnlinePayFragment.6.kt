package com.evrivex.order.online.ui

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.common.data.PayMathTools
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.databinding.FragmentPayOnlineBinding
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.online.control.event.EventOrderPaid
import com.evrivex.order.online.control.event.EventOrderUpdate
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.control.model.OnlinePRModel
import com.evrivex.order.order.mvp.OrderPaymentCreditCardManger
import com.evrivex.order.payment.pop.NoticePartialApprovalPop
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.utils.DelayExecutor
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastCustomUtils
import java.math.BigDecimal

class OnlinePayFragment : BaseLayoutFragment<FragmentPayOnlineBinding>(){

    private lateinit var detailModel: OnlineDetailModel
    private var onlineOrderDetail: OnlineOrderDetail? = null
    private val paymentSubjectFragment = PaymentSubjectFragment()

    /** 小费调整最大重试次数 */
    private val TIP_ADJUST_RETRY_MAX: Int
    /** 小费调整重试间隔（毫秒） */
    private val TIP_ADJUST_RETRY_DELAY_MS: Long

    /**
     * 刷卡后再选择小费
     */
    private var isNeedSelectTipAfterSwipe = false

    /**
     * 买家签名
     * @param function 签名完成回调
     */
    private fun customerSignName(
        totalPrice: BigDecimal,
        payCode: String?,
        payMsg: String?,
        payTransId: String?,
        result:CardResultBean,
        function:(Bitmap)-> Unit,
        showPrintFun: (Boolean) -> Unit
    ) {
        payPresentationDialog?.apply {
            setSignNameCallBlock(function)
            setPrintTicketBlock(showPrintFun)
            // When the tip is chosen after the swipe, no save block is set, so signature info is
            // not saved from this dialog.
            if (isNeedSelectTipAfterSwipe) {
                setSaveSignInfoBlock(null)
            } else {
                if (!TextUtils.isEmpty(payTransId)) {
                    setSaveSignInfoBlock { signBitmap, signInfo ->
                        saveSignInfo(payTransId, signBitmap, signInfo)
                    }
                } else {
                    setSaveSignInfoBlock(null)
                    LogUtils.log("transId empty, OO signature HTTP report disabled for this flow")
                }
            }
            // Finishing payment closes the dialog and pops this fragment.
            setPayCompleteBlock {
                dismiss()
                this@OnlinePayFragment.pop()
            }
            // In the tip-after-swipe flow, the dialog first takes the card result, then the tip is
            // adjusted, and only after that does afterPayComplete show the dialog. Otherwise
            // paymentComplete runs at once.
            if (isNeedSelectTipAfterSwipe) {
                // Before showing the dialog, this sets the print and complete blocks again, then
                // runs the post-sign flow using the ticket switch.
                val afterPayComplete: () -> Unit = {
                    payPresentationDialog?.apply {
                        setPrintTicketBlock(showPrintFun)
                        setPayCompleteBlock {
                            dismiss()
                            this@OnlinePayFragment.pop()
                        }
                        // 显示
                        show()
                        doFlowAfterSign(PosDataConfig.isTicketMethodSwitchOn)
                    }
                }
                payPresentationDialog?.onSwipCardCompleted(cardResult = result)

                doSelectTipAfterPay(payTransId, afterPayComplete)
            }else {
                paymentComplete(true,payCode,payMsg,totalPrice,result)
            }
        }
    }

    private fun doSelectTipAfterPay(
        payTransId: String?,
        afterPayComplete: () -> Unit
    ) {
        showNormalLoading()
        detailModel.queryOrderDetail {
            // 根据交易ID匹配支付记录
            val paymentRecord = it.paymentVOS?.firstOrNull { item -> item.transId == payTransId }
            if (paymentRecord != null) {
                handleTipSelectAfterPay(paymentRecord.tipAmount, paymentRecord, afterPayComplete)
            } else {
                hideNormalLoading()
                displayTipAdjustResultAndDoFlowNext(afterPayComplete = afterPayComplete)
            }
        }
    }

    /**
     * 选择小费tip流程：处理选择完小费后的流程。
     * 先判断是否有tip，如果有且不为0则先调MX toAdjustTip再调DB；若调MX失败则不调DB，直接继续流程。
     */
    private fun handleTipSelectAfterPay(
        tipAmount: String?,
        originRecord: OrderPaymentRecord,
        afterPayComplete: () -> Unit
    ) {
        LogUtils.d("SelectTipAfterPay", "handleTipSelectAfterPay entry, tipAmount=$tipAmount")
        // compareTo is used rather than equals, so "0.00" also counts as no tip. Text that is not
        // a number makes the BigDecimal constructor throw.
        if (!tipAmount.isNullOrEmpty() && BigDecimal(tipAmount).compareTo(BigDecimal.ZERO) != 0) {
            LogUtils.d("SelectTipAfterPay", "start toAdjustTip, tipAmount=$tipAmount")
            // The tip goes to toAdjustTip in cents, so "2.50" times 100 gives 250, and toLong()
            // drops any fraction of a cent.
            val tipAmountCents = MathUtils.mul(BigDecimal(tipAmount), BigDecimal("100")).toLong()
            showNormalLoading()
            // The card-side adjustment runs first. The online record is adjusted only after it
            // succeeds, and a failure here skips the online step and goes straight on with the
            // flow.
            doToAdjustTipWithRetry(tipAmountCents = tipAmountCents, originRecord = originRecord, retryCount = 0) { success, msg ->
                if (!success) {
                    LogUtils.d("SelectTipAfterPay", "toAdjustTip failed after retries, msg=$msg, continue flow")
                    hideNormalLoading()
                    displayTipAdjustResultAndDoFlowNext(promptMessage = msg, afterPayComplete)
                    return@doToAdjustTipWithRetry
                }
                LogUtils.d("SelectTipAfterPay", "toAdjustTip success, start doAdjustTipSimple (online)")
                val recordId = originRecord.id
                // Without a record id there is nothing to adjust online. The flow then ends
                // quietly, even though the card-side tip was already adjusted.
                if (TextUtils.isEmpty(recordId)) {
                    LogUtils.d("SelectTipAfterPay", "recordId empty, doComplete")
                    hideNormalLoading()
                    displayTipAdjustResultAndDoFlowNext(promptMessage = null, afterPayComplete)
                    return@doToAdjustTipWithRetry
                }
                doOnlineAdjustTipWithRetry(recordId = recordId, tipAmount = tipAmount, retryCount = 0) { adjustSuccess, adjustMsg ->
                    hideNormalLoading()
                    displayTipAdjustResultAndDoFlowNext(promptMessage = adjustMsg, afterPayComplete)
                }
            }
            return
        }
        LogUtils.d("SelectTipAfterPay", "no tip, doComplete directly")
        displayTipAdjustResultAndDoFlowNext(promptMessage = null, afterPayComplete)
    }

    /**
     * 调用MX toAdjustTip，失败后延迟自动重试，最多重试 [TIP_ADJUST_RETRY_MAX] 次。
     * @param tipAmountCents 小费金额（分）
     * @param originRecord 原支付记录
     * @param retryCount 当前已重试次数，0 表示首次
     */
    private fun doToAdjustTipWithRetry(
        tipAmountCents: Long,
        originRecord: OrderPaymentRecord,
        retryCount: Int,
        onDone: (Boolean, String?) -> Unit
    ) {
        OrderPaymentCreditCardManger.toAdjustTip(
            context = requireContext(),
            tipAmount = tipAmountCents,
            orignalOrderPaymentRecordBo = originRecord
        ) { adjSuccess, adjFailMsg, _ ->
            if (adjSuccess) {
                tipAdjustRetryCancel = null
                onDone(true, null)
                return@toAdjustTip
            }
            // retryCount starts at 0, so one adjustment makes at most TIP_ADJUST_RETRY_MAX + 1
            // calls in total.
            if (retryCount >= TIP_ADJUST_RETRY_MAX) {
                tipAdjustRetryCancel = null
                onDone(false, adjFailMsg)
                return@toAdjustTip
            }
            LogUtils.d(
                "SelectTipAfterPay",
                "toAdjustTip failed, retry ${retryCount + 1}/$TIP_ADJUST_RETRY_MAX after ${TIP_ADJUST_RETRY_DELAY_MS}ms"
            )
            // Any pending delayed retry is cancelled before a new one is posted, so at most one
            // retry is queued at a time.
            tipAdjustRetryCancel?.invoke()
            tipAdjustRetryCancel = DelayExecutor.postDelayed(TIP_ADJUST_RETRY_DELAY_MS) {
                doToAdjustTipWithRetry(tipAmountCents, originRecord, retryCount + 1, onDone)
            }
        }
    }

    /**
     * 调用线上 doAdjustTipSimple，失败后延迟自动重试。
     * 成功时先刷新订单详情（queryOrderDetail）再回调 true。
     */
    private fun doOnlineAdjustTipWithRetry(
        recordId: String?,
        tipAmount: String,
        retryCount: Int,
        onDone: (Boolean, String?) -> Unit
    ) {
        OnlinePRModel().doAdjustTipSimpleWithoutLoading(
            paymentTransRecordId = recordId,
            tipAmount = tipAmount,
            failFun = { msg ->
                if (retryCount >= TIP_ADJUST_RETRY_MAX) {
                    tipAdjustRetryCancel = null
                    // orEmpty() keeps the message non-null even when the failure gives no text, so
                    // the failure prompt still shows.
                    onDone(false, msg.orEmpty())
                    return@doAdjustTipSimpleWithoutLoading
                }
                LogUtils.d(
                    "SelectTipAfterPay",
                    "doAdjustTipSimple failed, retry ${retryCount + 1}/$TIP_ADJUST_RETRY_MAX after ${TIP_ADJUST_RETRY_DELAY_MS}ms"
                )
                tipAdjustRetryCancel?.invoke()
                tipAdjustRetryCancel = DelayExecutor.postDelayed(TIP_ADJUST_RETRY_DELAY_MS) {
                    doOnlineAdjustTipWithRetry(recordId, tipAmount, retryCount + 1, onDone)
                }
            },
            successFun = {
                tipAdjustRetryCancel = null
                detailModel.queryOrderDetail()
                postEvent(EventOrderUpdate(detailModel.orderId))
                onDone(true, null)
            }
        )
    }

    private fun displayTipAdjustResultAndDoFlowNext(promptMessage: String? = null, afterPayComplete: () -> Unit) {
        // Results reach this method from query, card and retry callbacks. The prompt and the next
        // step are both run through MainThreadExecutor.
        MainThreadExecutor.runOnMainThread {
            promptMessage?.let { showTipAdjustFailedPrompt(it) }
            afterPayComplete()
        }
    }

    private fun showTipAdjustFailedPrompt(message: String?) {

        val mLayoutId = R.layout.toast_add_tip_failure
        val duration = Toast.LENGTH_LONG
        val gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ToastCustomUtils.showToastWithLayout(
            context = _mActivity,
            layoutId = mLayoutId,
            gravity = gravity,
            duration = duration
        )
    }

    /**
     * 通知本地服务器后端无法联通
     */
    private fun notifyPaymentTxnLocalServerUnreachable(cardPayPrepared: Boolean) {
        hideOnlineCardFullscreenLoadingIfNeeded(PayMethodEnum.CARD, cardPayPrepared)
        // Hides the card loading, then reports the failure using the save_pay_trans_info_failed
        // message.
        val msg = ResourcesUtils.getString(R.string.save_pay_trans_info_failed)
        handlePaymentFailure(msg)
    }

    private fun recoverPaymentEntryWhenFragmentNotAdded(payMethod: PayMethodEnum, cardPayPrepared: Boolean) {
        hideOnlineCardFullscreenLoadingIfNeeded(payMethod, cardPayPrepared)
        // The pay entry is enabled again so the user can retry after the fragment was not added.
        paymentSubjectFragment.enablePay()
    }

    private fun hideOnlineCardFullscreenLoadingIfNeeded(payMethod: PayMethodEnum, cardPayPrepared: Boolean) {
        // Loading is hidden only for CARD payments made before the card payment is prepared. In
        // every other case the loading state is left alone.
        if (payMethod == PayMethodEnum.CARD && !cardPayPrepared) {
            hideNormalLoading()
        }
    }

    private fun buildCardEventOrderPaidFromCardResult(
        result: CardResultBean,
        orderRemainAmount: String,
        payMethod: PayMethodEnum,
        payMethodTitle: String,
        tipAmountCents: Int,
        tipAmountPercent: String,
        orderDetail: OnlineOrderDetail
    ): EventOrderPaid {
        val baseAmt = CommonUtil.checkNull(result.baseAmount, "0")
        val tipAmt = CommonUtil.checkNull(result.tipAmount, "0")
        // Null amounts are taken as "0". With a base of 20.00 and a tip of 3.00, totalAmount is
        // 23.00, while payMoney stays at the base amount.
        val totalAmount = MathUtils.add(BigDecimal(baseAmt), BigDecimal(tipAmt))
        // The cash, fee and card split is worked out from the base amount only, without the tip.
        val card = PayMathTools.calCardPrice(baseAmt.toString())
        return EventOrderPaid(
            orderId = orderDetail.orderId,
            preAmount = orderRemainAmount,
            totalAmount = totalAmount.toString(),
            payMoney = baseAmt,
            changeMoney = "0",
            payMethod = payMethod,
            payWay = payMethodTitle,
            isDelivery = orderDetail.isDelivery,
            cashAmt = card.cashPrice,
            cardFee = card.cardFee,
            cardAmt = card.cardPrice,
            cardLastNum = result.cardLastNum ?: "",
            cardKind = result.cardType ?: "",
            transId = result.transId ?: "",
            tipPrice = tipAmountCents,
            tipPricePercent = tipAmountPercent,
            authCode = result.authCode,
            cardDeviceSN = result.cardDeviceSN,
            paymentPlatformType = result.paymentPlatformType,
            aId = result.aId,
            requestedAmount = result.requestedAmount,
            approvedAmount = result.approvedAmount,
            amountDue = result.amountDue,
            expDate = result.expDate,
            idInPax = result.idInPax,
            originReceiveData = result.originReceiveData
        )
    }

    /**
     * 从 CardResultBean 组装并完成线上刷卡成功后续（部分授权提示、[onCardPayResult]）。
     */
    private fun finalizeOnlineCardPaySuccessFromCardResult(
        result: CardResultBean,
        orderRemainAmount: String,
        payMethod: PayMethodEnum,
        payMethodTitle: String,
        tipAmountValue: Long,
        tipAmountPercent: String,
        orderDetail: OnlineOrderDetail,
        resultCode: String?,
        resultMsg: String?,
        isNeedCustomerSign: Boolean
    ) {
        val requestedAmount = CommonUtil.checkNull(result.requestedAmount, "0")
        // With compareTo, "10.0" and "10.00" count as equal. A request of 50.00 approved at 30.00
        // is partial, and the notice then shows the amount due.
        val isPartialApproval = BigDecimal(requestedAmount).compareTo(
            BigDecimal(CommonUtil.checkNull(result.approvedAmount, "0"))
        ) != 0
        // The partial-approval notice appears only when a customer signature is needed.
        // onCardPayResult gets the partial flag either way.
        if (isPartialApproval && isNeedCustomerSign) {
            XPopupExt.show(
                NoticePartialApprovalPop(
                    requireContext(),
                    result.requestedAmount ?: "0",
                    result.approvedAmount ?: "0",
                    result.amountDue ?: "0"
                ),
                false
            )
        }
        onCardPayResult(
            buildCardEventOrderPaidFromCardResult(
                result = result,
                orderRemainAmount = orderRemainAmount,
                payMethod = payMethod,
                payMethodTitle = payMethodTitle,
                tipAmountCents = tipAmountValue.toInt(),
                tipAmountPercent = tipAmountPercent,
                orderDetail = orderDetail
            ),
            resultCode,
            resultMsg,
            result,
            isPartialApproval,
            isNeedCustomerSign
        )
    }

    private fun onlineOrderHasPaymentWithTransId(transId: String?): Boolean {
        // The id is trimmed before matching, and a null or blank id never matches. This also
        // returns false before the order detail has loaded.
        val trimmed = transId?.trim().orEmpty().ifEmpty { null } ?: return false
        return onlineOrderDetail?.paymentVOS?.any { it.transId == trimmed } == true
    }

    /**
     * 支付展示弹框
     */
    private var payPresentationDialog: PayPresentationDialog? = null
    /** 小费调整重试时取消延迟任务 */
    private var tipAdjustRetryCancel: (() -> Unit)? = null
}
