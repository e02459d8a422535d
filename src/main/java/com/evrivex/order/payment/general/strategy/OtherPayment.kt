/*
 * Handles free, cash and custom ("other") payments that need no external terminal: a grant dialog
 * checks the cashier's permission, and cash may go through a confirmation pop before paying. After
 * permission, payAction works out the change and reports success at once; the record-success step
 * then shows a receipt confirmation unless cash was already confirmed. The shared flag
 * params.isConfirmedBeforePay links these steps: set in payConfirmAfterCheckPermission, it stops
 * payAction from opening the cashbox again and lets onAddPayRecordSuccess skip its pop.
 */
package com.evrivex.order.payment.general.strategy

import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.pay.PaymentStatus
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.general.model.PayResultInfo
import com.evrivex.order.payment.pop.CashPaymentConfirmPop
import com.evrivex.order.payment.pop.CashPaymentConfirmationPop
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

class OtherPayment : BasePaymentStrategyImpl() {
    /**
     * Read from CacheModel on first access, inside the grant callback; its cashPaymentSetting
     * decides whether a cash payment goes through the confirmation pop.
     */
    private val payModeStatus: PaymentStatus by lazy {
        CacheModel.getPaymentStatus()
    }

    override fun doCheckPermission(onGrantListener: GrantDialog.OnGrantListener) {
        // Methods not matched below keep CashPayment with an empty header and title.
        var userPermissionEnum = UserPermissionEnum.CashPayment
        var header = ""
        var title = ""
        when (params.payMethod) {
            PayMethodEnum.FREE -> {
                userPermissionEnum = UserPermissionEnum.FreePayment
                title = String.format(
                        ResourcesUtils.getString(R.string.grant_title_custom_pay_format),
                        PayMethodTitleUtils.getCustomMethodTitle(params.payMethodTitle),
                        PriceStringFormat.formatWithScale2(params.amount))
            }
            PayMethodEnum.CASH -> {
                userPermissionEnum = UserPermissionEnum.CashPayment
                title = String.format(ResourcesUtils.getString(R.string.grant_title_cash_pay_format), PriceStringFormat.formatWithScale2(params.amount))
            }
            PayMethodEnum.OTHER -> {
                userPermissionEnum = UserPermissionEnum.CustomPayment
                header = PayMethodTitleUtils.getCustomMethodTitle(params.payMethodTitle) + " " + userPermissionEnum.permissionName
                title = String.format(
                        ResourcesUtils.getString(R.string.grant_title_custom_pay_format),
                        PayMethodTitleUtils.getCustomMethodTitle(params.payMethodTitle),
                        PriceStringFormat.formatWithScale2(params.amount))
            }
            else -> {
            }
        }
        // If no activity context is available the block returns without calling onGrantListener,
        // so the payment does not continue.
        MainThreadExecutor.runOnMainThread {
            // A hook that is absent or returns null falls back to the formatted total amount.
            val content = hooks?.hookGrantPermissionContent?.invoke(params) ?: ResourcesUtils.getString(R.string.grant_content_format4, PriceStringFormat.formatWithScale2(params.totalAmount))
            val context = ActivtyInstance.getInstance().context() ?: return@runOnMainThread
            GrantDialog.Builder.newInstance(context, userPermissionEnum)
                    .setHeader(header).setTitle(title).setContent(content)
                    .show { dialog ->
                        if (params.payMethod == PayMethodEnum.CASH && payModeStatus.cashPaymentSetting) {
                            // 判断是否为现金支付，现金支付需要请求收银确认
                            payConfirmAfterCheckPermission(onGrantListener)
                        } else {
                            // 其他付款方式，权限确认完直接进入下一步支付请求
                            onGrantListener.onGranted(dialog)
                        }
                        // Runs after the grant is handled, whichever branch was taken.
                        dialog?.let { hooks?.hookAddShowDialog?.invoke(it) }
                    }
        }
    }

    /**
     * 现金支付需**弹框**确认
     */
    fun payConfirmAfterCheckPermission(onGrantListener: GrantDialog.OnGrantListener) {
        // 用于 [payAction] 判断是否还需打开钱箱，及 [onAddPayRecordSuccess] 判断是否已确认
        params.isConfirmedBeforePay = true
        // Opened here, before the pop, so payAction must not open it again.
        PrintManager.instance.openCashbox(null)
        // Without a context this returns after the flag is set and the cashbox opened, but
        // onGranted is never called.
        val context = ActivtyInstance.getInstance().context() ?: return
        // The print callback is passed only when shouldManualPrintAfterPay is already true; the
        // cancel callback clears that flag. Both paths continue with onGranted(null).
        val pop = CashPaymentConfirmationPop(context,
                paymentRemain.remainingAmount,
                params.payMethod, params.payMethodTitle,
                params.amount, if (params.shouldManualPrintAfterPay) {
                    {
                        // 支付前打小票被点击
                        params.shouldManualPrintAfterPay = true
                        // 直接进入下一步支付
                        onGrantListener.onGranted(null)
                    }
                } else null, {
            // 收银确认取消
            params.shouldManualPrintAfterPay = false
            // 直接进入下一步支付
            onGrantListener.onGranted(null)
        })
        pop.show()
        hooks?.hookAddShowDialog?.invoke(pop)
    }

    override fun payAction(paymentComplete: (result: PayResultInfo) -> Unit) {
        // Covers cash paid without the confirmation pop, such as when cashPaymentSetting is off.
        if (params.payMethod == PayMethodEnum.CASH && !params.isConfirmedBeforePay) {
            PrintManager.instance.openCashbox(null)
        }
        // Change is amount minus totalAmount, floored at zero: amount 100 and total 82.50 give
        // 17.50, and amount 50 gives 0. BigDecimal(String) throws NumberFormatException on empty
        // or non-numeric text.
        val giveChange = MathUtils.sub(BigDecimal(params.amount), BigDecimal(params.totalAmount)).max(java.math.BigDecimal("0"))
        params.giveChange = giveChange.toString()
        // No external call is made, so the result is always success here.
        paymentComplete(PayResultInfo(true, params = params, strategy = this))
    }

    /**
     * Marks the same result object as failed with the message before passing it on.
     */
    override fun onAddPayRecordFailed(msg: String?, result: PayResultInfo, paymentComplete: (result: PayResultInfo) -> Unit) {
        result.isSuccess = false
        result.msg = msg
        paymentComplete(result)
    }

    /**
     * 收款记录创建成功
     *
     */
    override fun onAddPayRecordSuccess(result: PayResultInfo, paymentComplete: (result: PayResultInfo) -> Unit) {
        // Cash confirmed before paying skips the second pop.
        if (result.params.isConfirmedBeforePay) {
            // 如果已经确认过就直接回调成功
            super.onAddPayRecordSuccess(result, paymentComplete)
            return
        }
        // The amount shown is amount plus tip, with a missing value counted as "0": amount 20 and
        // tip 3 give 23. The print callback exists only when hookPrintManualAfterPay is set.
        // Success is reported only from the pop's final callback.
        val pop = CashPaymentConfirmPop(ActivtyInstance.getInstance().context(), params.totalAmount, params.payMethod, params.payMethodTitle, PriceStringFormat.formatWithScale2(
                BigDecimal(CommonUtil.checkNull(params.amount, "0")).add(BigDecimal(CommonUtil.checkNull(params.tip, "0"))).toString()), if (hooks?.hookPrintManualAfterPay != null) {
            {
                hooks?.hookPrintManualAfterPay?.invoke(result)
            }
        } else null) { super.onAddPayRecordSuccess(result, paymentComplete) }
        pop.show()
        hooks?.hookAddShowDialog?.invoke(pop)
    }

}
