package com.evrivex.order.payment.ui

import android.text.TextUtils
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.order.mvp.OrderPaymentCreditCardManger
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.pop.SelectTipAfterPayMainScreenDialog
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.presentation.base.BasePresentationHelper
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.utils.DelayExecutor
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.ToastCustomUtils
import java.math.BigDecimal

class OptimizedPayFragment : NoBackFragment() {
    private var payPresentationDialog: PayPresentationDialog? = null

    /** 取消待执行的小费调整延迟重试 */
    var tipAdjustRetryCancel: (() -> Unit)? = null

    private var tipEligibleAmount: String? = null

    companion object {
        private const val MAX_TIP_ADJUST_RETRY = 5
        private const val TIP_ADJUST_RETRY_INTERVAL_MS = 5000L
        private const val TIP_MODIFY_ORDER_RETRY_INTERVAL_MS = 30000L
    }

    fun showTipSelectAfterPayPop(originRecord: PaymentRecordEntity, cardResult: CardResultBean?) {
        LogUtils.d("SelectTipAfterPay", "showTipSelectAfterPayPop, recordId=${originRecord.orderRecordId}")
        val orderBean = getOrderBean()

        val doFlowNext: () -> Unit = {
            // 重新展示 presentation dialog，继续签名后流程
            payPresentationDialog?.let {
                val ticketMethodSwitchOn = PosDataConfig.isTicketMethodSwitchOn()
                // An empty orderRecordId falls back to clientRecordId, the same as a null one.
                val originRecordId = originRecord.orderRecordId?.takeIf { id -> id.isNotEmpty() }
                    ?: originRecord.clientRecordId
                setPayPresentationDialogParams(originRecordId)
                it.show()
                it.doFlowAfterSign(ticketMethodSwitchOn)
            }
        }
        MemberConfig.setMemberCardBean(
            cardResult?.cardType,
            cardResult?.cardFirstNum,
            cardResult?.cardLastNum,
            orderBean.orderId,
            orderBean.getPayableOrPaidPrice()
        )
        ImageDisplayConfig.setIsPayEndState(true)
        payPresentationDialog?.onSwipCardCompleted(
            cardResult = cardResult
        )
        // A null cardPrice is passed to the dialog as "0".
        val cardPrice = CommonUtil.checkNull(originRecord.cardPrice, "0")
        // The button is hidden only when sub-screen mode is on and a presentation is already
        // attached.
        val isShowBtn =
            !(PosDataConfig.isSubScreenModeOn() && BasePresentationHelper.getInstance()
                .checkHavePresentation())
        SelectTipAfterPayMainScreenDialog.newInstance(
            cardPrice,
            orderBean.orderInfoBean.type,
            PosDataConfig.isSignScreenSwitchOn(),
            isShowBtn,
            tipEligibleAmount,
            false
        ).apply {
            tipSelectBlock = { tipAmount, _ ->
                handleTipSelectAfterPay(tipAmount, originRecord, orderBean, doFlowNext)
            }
            // Cancelling is handled the same as choosing no tip. The flow continues with no
            // adjustment.
            cancelBlock = {
                handleTipSelectAfterPay("", originRecord, orderBean, doFlowNext)
            }
        }.also { dialog ->
            // 关闭 presentation dialog
            payPresentationDialog?.dismiss()
            // 展示选择小费弹窗
            dialog.show(childFragmentManager, "SelectTipAfterPayMainScreen")
        }
    }

    private fun setPayPresentationDialogParams(payRecordId: String) {
        // The record must already be in the order's paymentRecordList. The !! throws if no
        // orderRecordId matches.
        val paymentRecord = getOrderBean().paymentRecordList
            .firstOrNull { it.orderRecordId == payRecordId }!!
        payPresentationDialog?.let {
            it.curOrderBean = {
                getOrderBean()
            }
            it.curPaymentRecord = { paymentRecord }
            it.printTicketBlock = { isReprintTicket ->
                orderViewModel.printTradeReceipt(paymentRecord, isReprintTicket)
            }
            it.payCompleteBlock = { method: ReceiptGetMethod ->
                //绑定会员
                MemberConfig.getMemberBean()?.let { temp ->
                    paymentMemberManger.setCurrentMemberInfoModel(temp)
                    orderViewModel.bindMember(temp)
                }
                payPresentationDialog?.curOrderBean = null
                payPresentationDialog?.curPaymentRecord = null
                payComplete(method)
                resetPayInputView()
            }

        }
    }

    private fun showTipAdjustFailedPrompt(msg: String) {
        // 81 = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
        ToastCustomUtils.showToastWithLayout(_mActivity,
            R.layout.toast_add_tip_failure,
            81,
            duration = 1
        )
    }

    private fun handleTipSelectAfterPay(
        tipAmount: String, originRecord: PaymentRecordEntity, orderBean: OrderBean, doFlowNext: () -> Unit
    ) {
        LogUtils.d("SelectTipAfterPay", "handleTipSelectAfterPay entry, tipAmount=$tipAmount")

        if (TextUtils.isEmpty(tipAmount)
            || BigDecimal(tipAmount).compareTo(BigDecimal.ZERO) == 0
        ) {
            LogUtils.d("SelectTipAfterPay","no tip, doComplete directly")
            displayTipAdjustResultAndDoFlowNext(doFlowNext= doFlowNext)
            return
        }

        LogUtils.d("SelectTipAfterPay", "start toAdjustTip, tipAmount=$tipAmount")
        // 先将code层元转pax分：元 * 100
        val tipAmountFen = MathUtils.mul(BigDecimal(tipAmount), BigDecimal("100")).toLong()
        showNormalLoading()
        // 执行入口：带5次重试，每次间隔 5s
        doToAdjustTipWithRetry(tipAmountFen, originRecord,  0) { adjustSuccess, adjustResult ->
            if (!adjustSuccess) {
                LogUtils.d("SelectTipAfterPay", "toAdjustTip failed after retries, msg=$adjustResult, continue flow")
                hideNormalLoading()
                displayTipAdjustResultAndDoFlowNext(adjustResult, doFlowNext)
                return@doToAdjustTipWithRetry
            }
            // 小费调整成功，继续修改订单中的小费
            LogUtils.d("SelectTipAfterPay", "toAdjustTip success, start modifyOrderTipInfo")
            // 优先用 orderRecordId，无则用 clientRecordId
            val recordId = originRecord.orderRecordId ?: originRecord.clientRecordId
            if (recordId == null) {
                LogUtils.d("SelectTipAfterPay", "recordId null, doComplete")
                hideNormalLoading()
                displayTipAdjustResultAndDoFlowNext(doFlowNext= doFlowNext)
                return@doToAdjustTipWithRetry
            }
            val orderId = CommonUtil.checkNull(originRecord.orderId, "")
            val customerId = CommonUtil.checkNull(originRecord.customerId, "")
            // An empty id ends the flow after a successful terminal adjustment, without updating
            // the order's tip.
            if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(recordId)) {
                LogUtils.d("SelectTipAfterPay", "orderId or recordId empty, doComplete")
                hideNormalLoading()
                displayTipAdjustResultAndDoFlowNext(doFlowNext= doFlowNext)
                return@doToAdjustTipWithRetry
            }
            // 执行入口：带重试的修改订单小费
            doModifyOrderTipInfoWithRetry(
                orderId, customerId, recordId, tipAmount, originRecord, orderBean, 0
            ) { modifySuccess, modifyResult ->
                hideNormalLoading()
                // A prompt is shown only when the order update failed.
                displayTipAdjustResultAndDoFlowNext(if (modifySuccess) null else modifyResult, doFlowNext)
            }
        }
    }

    /** 执行 toAdjustTip，失败时间隔 5s 重试最多 5 次，无弹框 */
    private fun doToAdjustTipWithRetry(price: Long, originRecord: PaymentRecordEntity, retryCount: Int, onDone: (Boolean, String?) -> Unit) {
        OrderPaymentCreditCardManger.toAdjustTip(requireContext(), price, originRecord) { success, result, _ ->
            if (success) {
                // Nothing is pending after a success, so the cancel handle is cleared.
                tipAdjustRetryCancel = null
                onDone(true, null)
                return@toAdjustTip
            }
            // retryCount starts at 0, so this allows one first attempt plus 5 retries. With the 5s
            // gap, that is up to about 25s of waiting before giving up.
            if (retryCount >= MAX_TIP_ADJUST_RETRY) {
                tipAdjustRetryCancel = null
                onDone(false, result)
                return@toAdjustTip
            }
            val nextRetry = retryCount + 1
            LogUtils.d("SelectTipAfterPay", "toAdjustTip failed, retry $nextRetry/$MAX_TIP_ADJUST_RETRY after ${TIP_ADJUST_RETRY_INTERVAL_MS}ms")
            // Only one delayed retry is kept pending at a time, and both retry chains share this
            // handle. Any earlier scheduled call is cancelled before a new one replaces it.
            tipAdjustRetryCancel?.invoke()
            // Invoking tipAdjustRetryCancel drops this scheduled call, so the chain stops without
            // calling onDone.
            tipAdjustRetryCancel = DelayExecutor.postDelayed(TIP_ADJUST_RETRY_INTERVAL_MS) {
                doToAdjustTipWithRetry(price, originRecord, retryCount + 1, onDone)
            }
        }
    }

    /** 执行 modifyOrderTipInfo，失败时间隔 30s 重试最多 5 次 */
    private fun doModifyOrderTipInfoWithRetry(
        orderId: String, customerId: String, recordId: String, tipAmount: String,
        originRecord: PaymentRecordEntity, orderBean: OrderBean, retryCount: Int, onDone: (Boolean, String?) -> Unit
    ) {
        OrderPresenterImpl.getInstance().modifyOrderTipInfo(orderId, customerId, recordId, tipAmount) { data, error, _ ->
            if (error == null) {
                tipAdjustRetryCancel = null
                // 仅当返回的是 OrderInfoBean 时才合并到当前订单
                val serverOrder = data as? OrderInfoBean
                // The merge, the notification and onDone run together on the main thread. The flow
                // therefore continues only after the order holds the server's tip data.
                MainThreadExecutor.runOnMainThread {
                    serverOrder?.let {
                        OrderSettingHelper.mergeNewOrderBean(orderBean, it)
                        orderViewModel.notifyOrderInfoUpdated()
                    }
                    onDone(true, null)
                }
                return@modifyOrderTipInfo
            }
            // As with the terminal adjustment, this allows up to 6 attempts. With the 30s gap,
            // that is about 150s before onDone reports the error.
            if (retryCount >= MAX_TIP_ADJUST_RETRY) {
                tipAdjustRetryCancel = null
                onDone(false, error.message)
                return@modifyOrderTipInfo
            }
            val nextRetry = retryCount + 1
            LogUtils.d("SelectTipAfterPay", "modifyOrderTipInfo failed, retry $nextRetry/$MAX_TIP_ADJUST_RETRY after ${TIP_MODIFY_ORDER_RETRY_INTERVAL_MS}ms")
            tipAdjustRetryCancel?.invoke()
            tipAdjustRetryCancel = DelayExecutor.postDelayed(TIP_MODIFY_ORDER_RETRY_INTERVAL_MS) {
                doModifyOrderTipInfoWithRetry(orderId, customerId, recordId, tipAmount, originRecord, orderBean, retryCount + 1, onDone)
            }
        }
    }

    /** 展示小费调整结果，继续后续流程 */
    private fun displayTipAdjustResultAndDoFlowNext(promptMsg: String?= null, doFlowNext: () -> Unit) {
        MainThreadExecutor.runOnMainThread {
            // Any non-null message shows the same fixed-layout toast. The text itself is not
            // displayed.
            promptMsg?.let { this.showTipAdjustFailedPrompt(promptMsg) }
            doFlowNext.invoke()
        }
    }
}
