/*
 * Takes a Factor4 card payment through an input dialog and records the approved amount. payAction
 * turns the dialog result into a CardResultBean, where the approved amount may be lower than the
 * requested one. addPayRecord marks the payment as partial when the two differ. It stores the
 * approved amount as the payment amount and asks the order view model to save the record while a
 * loading indicator shows. On success it refreshes the pay list, info center and input, then
 * completes. On failure it shows the message as a toast. Pay is enabled again in both cases.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.golobal.Factor4.Factor4PayResult
import com.evrivex.order.order.viewmodel.function.PayResultCallback
import com.evrivex.order.payment.pop.DialogInputFactor4Number
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil
import java.math.BigDecimal

class Factor4Payment : BasePaymentStrategyImpl() {

    /**
     * Holds the latest result from the dialog and is overwritten on each callback. It stays null
     * until the dialog first reports.
     */
    var mFactor4PayResult: Factor4PayResult? = null

    override fun checkPermission(onGrantListener: GrantDialog.OnGrantListener) {
        // Permission is granted at once, with no authorization dialog.
        onGrantListener.onGranted(null)
    }

    override fun payAction(paymentComplete: (cardResult: CardResultBean?) -> Unit) {
        // The customer id is empty when the order has no customer.
        val customerId = orderBean.customerEntity?.customerId ?: ""
        withFragment { payFragment ->
            val factor4Dialog = DialogInputFactor4Number(
                payFragment.requireContext(),
                params,
                params.amount,
                customerId
            ) { factor4Info, factor4PayResult ->
                mFactor4PayResult = factor4PayResult
                // The dialog's amountDue is used as the approved amount, and the remaining due is
                // the requested amount minus the approved amount. For example, a request of 50.00
                // with 30.00 approved gives 20.00.
                val approvedAmount = factor4Info.amountDue
                val amountDue = MathUtils.sub(
                    BigDecimal(params.amount), BigDecimal(approvedAmount)
                ).toPlainString()
                val cardResultBean = CardResultBean().apply {
                    transId = factor4PayResult.identification?.transactionId
                    cardLastNum = factor4Info.cardNumber
                    aId = ""
                    requestedAmount = params.amount
                    this.approvedAmount = approvedAmount
                    this.amountDue = amountDue
                }
                paymentComplete.invoke(cardResultBean)
            }
            factor4Dialog.show()
            payFragment.addBaseShowDialog(factor4Dialog)
        }
    }

    override fun addPayRecord(cardResult: CardResultBean?) {
        // Nothing is recorded without a card result.
        cardResult ?: return
        // BigDecimal.compareTo ignores scale, so 10.0 against 10.00 does not count as partial. "0"
        // is passed as the fallback for a missing amount.
        params.isPartialHint = BigDecimal(CommonUtil.checkNull(cardResult.requestedAmount, "0")).compareTo(
            BigDecimal(CommonUtil.checkNull(cardResult.approvedAmount, "0"))
        ) != 0
        // From here on, the record uses the approved amount, not the requested one.
        params.amount = CommonUtil.checkNull(cardResult.approvedAmount, "0")
        showNormalLoading()
        fragmentRef?.get()?.orderViewModel?.addPaymentRecord(
            params, cardResult, null,
            object : PayResultCallback {
                override fun onPaySuccess(originRecord: PaymentRecordEntity) {
                    // UI updates are posted to the main thread because the callback's thread is
                    // not fixed here.
                    MainThreadExecutor.runOnMainThread {
                        hideNormalLoading()
                        withFragment { payFragment ->
                            payFragment.updatePayList()
                            updateInfoCenter()
                            // 支付完成UI更新
                            payFragment.resetPayInputView()
                            payFragment.enablePay()
                            payFragment.payComplete()
                        }
                    }
                }

                override fun onPayFail(msg: String) {
                    MainThreadExecutor.runOnMainThread {
                        hideNormalLoading()
                        ToastUtil.showToast(msg!!)
                        withFragment { payFragment ->
                            payFragment.enablePay()
                        }
                    }
                }
            }
        )
    }
}
