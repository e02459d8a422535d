/*
 * Runs one payment through a wrapped PaymentStrategy. process first fixes the amount against the
 * remaining balance, then calls setParams, checkPermission, payAction and, on success,
 * addPayRecord in that order. setIsPaying(false) always comes before the caller's callback. The
 * other overrides only forward to the strategy, which holds all of the payment state.
 */
package com.evrivex.order.payment.general.strategy

import android.text.TextUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.general.model.PayActionHooks
import com.evrivex.order.payment.general.model.PayResultInfo
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil
import java.math.BigDecimal

class PaymentProcessor(
        private val strategy: PaymentStrategy
) : PaymentStrategy {
    /**
     * 通用支付过程
     *
     * @param paymentComplete 支付结束回调；支付失败或付款记录创建结束后，先结束支付（[setIsPaying] 为 false）再回调
     */
    fun process(
            params: PaymentParamModel, paymentRemain: PaymentRemainResponse,
            payPresentationDialog: PayPresentationDialog?,
            paymentSubjectModel: PaymentSubjectModel?,
            showCardFee: Boolean = false, hooks: PayActionHooks? = null,
            paymentComplete: (result: PayResultInfo) -> Unit) {
        // The card-fee remainder is used only when showCardFee is set and the method is CARD.
        val amount = if (showCardFee && params.payMethod == PayMethodEnum.CARD) {
            paymentRemain.singleRemainingCardAmount
        } else {
            paymentRemain.singleRemainingAmount
        }
        // An empty amount defaults to the whole remaining balance.
        if (TextUtils.isEmpty(params.amount)) {
            params.amount = amount
        }
        // A zero amount is rejected while anything is still owed: it shows a toast and returns
        // without any callback and before setParams. If both are zero, the payment goes ahead.
        if (BigDecimal(params.amount).compareTo(BigDecimal.ZERO) == 0 && BigDecimal(amount).compareTo(BigDecimal.ZERO) > 0) {
            MainThreadExecutor.runOnMainThread { ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero) }
            return
        }
        // The amount less the tip is checked against the remainder. With remaining 30, amount 35
        // and tip 0, the amount is capped to 30. With amount 35 and tip 5, 30 is not above 30, so
        // it stays. Cash keeps the overpayment so change can be computed from it.
        if (BigDecimal(params.amount).subtract(
                        BigDecimal(CommonUtil.checkNull(params.tip, "0")))
                        .compareTo(BigDecimal(amount)) > 0 && params.payMethod != PayMethodEnum.CASH) {
            // 实收大于剩余待付，修改实收为剩余待付（如果是现金支付，则正常支付，找零金额单独记录）
            params.amount = amount
        }
        // totalAmount is the remaining amount due, which payAction uses to compute change.
        params.totalAmount = amount
        params.recordType = PaymentRecordTypeEnum.PAYMENT

        // Must run before checkPermission, because the strategy reads params and hooks from what
        // is stored here.
        setParams(params, paymentRemain, payPresentationDialog, paymentSubjectModel, hooks)
        checkPermission {
            // Set only once permission is granted; nothing in this class sets it back.
            params.payDisableFlag.value = true
            // A failed pay action skips creating the payment record.
            payAction { result ->
                if (!result.isSuccess) {
                    // 支付失败，结束支付
                    setIsPaying(false)
                    // 回调，供调用方处理
                    paymentComplete(result)
                } else {
                    // 支付成功，创建付款记录
                    addPayRecord(result) {
                        // 创建付款记录结束，结束支付
                        setIsPaying(false)
                        // 回调，供调用方处理
                        paymentComplete(it)
                    }
                }
            }
        }
    }

    /**
     * 将支付参数交给 [strategy] 保存
     */
    override fun setParams(params: PaymentParamModel, paymentRemain: PaymentRemainResponse,
                           payPresentationDialog: PayPresentationDialog?, paymentSubjectModel: PaymentSubjectModel?, hooks: PayActionHooks?) {
        // The processor keeps no copy of these values; only the strategy stores them.
        strategy.setParams(params, paymentRemain, payPresentationDialog, paymentSubjectModel, hooks)
    }

    /**
     * 检查付款权限，通过后回调 [onGrantListener]
     */
    override fun checkPermission(onGrantListener: GrantDialog.OnGrantListener) {
        strategy.checkPermission(onGrantListener)
    }

    /**
     * 权限校验后的支付操作，交由 [strategy] 执行
     */
    override fun payAction(paymentComplete: (result: PayResultInfo) -> Unit) {
        strategy.payAction(paymentComplete)
    }

    /**
     * 创建付款记录
     */
    override fun addPayRecord(result: PayResultInfo, paymentComplete: (result: PayResultInfo) -> Unit) {
        strategy.addPayRecord(result, paymentComplete)
    }

    /**
     * 付款记录创建失败调用重试策略
     *
     * @param msg 创建失败返回消息
     */
    override fun retryAddPayRecord(result: PayResultInfo, msg: String?, paymentComplete: (result: PayResultInfo) -> Unit) {
        strategy.retryAddPayRecord(result, msg, paymentComplete)
    }

    /**
     * 设置是否正在支付
     */
    override fun setIsPaying(isPaying: Boolean) {
        strategy.setIsPaying(isPaying)
    }

}
