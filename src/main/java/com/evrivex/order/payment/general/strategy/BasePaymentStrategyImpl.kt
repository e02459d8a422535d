/*
 * Holds the payment context given to setParams and runs the steps after a payment result exists.
 * addPayRecord passes the result to an optional record hook. On success, onAddPayRecordSuccess
 * completes the payment in one of three ways: directly, after a ticket-print delay, or through the
 * presentation dialog's sign, print and complete callbacks. On failure it calls
 * onAddPayRecordFailed, which subclasses can pair with retryAddPayRecord. setParams must run
 * before checkPermission, because params is lateinit.
 */
package com.evrivex.order.payment.general.strategy

import android.graphics.Bitmap
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.general.model.PayActionHooks
import com.evrivex.order.payment.general.model.PayResultInfo
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSConformDialog
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.utils.DelayExecutor
import com.evrivex.order.utils.MainThreadExecutor
import java.math.BigDecimal

open class BasePaymentStrategyImpl : PaymentStrategy {
    /**
     * Reading this before setParams throws UninitializedPropertyAccessException.
     */
    lateinit var params: PaymentParamModel
    lateinit var paymentRemain: PaymentRemainResponse
    var payPresentationDialog: PayPresentationDialog? = null
    var paymentSubjectModel: PaymentSubjectModel? = null
    var hooks: PayActionHooks? = null
    override fun setParams(
        params: PaymentParamModel,
        paymentRemain: PaymentRemainResponse,
        payPresentationDialog: PayPresentationDialog?,
        paymentSubjectModel: PaymentSubjectModel?,
        hooks: PayActionHooks?
    ) {
        this.params = params
        this.paymentRemain = paymentRemain
        this.payPresentationDialog = payPresentationDialog
        this.paymentSubjectModel = paymentSubjectModel
        this.hooks = hooks
    }

    override fun payAction(paymentComplete: (PayResultInfo) -> Unit) {

    }
    /**
     * Final, so subclasses customise only doCheckPermission. When shouldCheckPermission is false,
     * the listener is granted at once with null and doCheckPermission is never reached.
     */
    final override fun checkPermission(onGrantListener: GrantDialog.OnGrantListener) {
        if (!params.shouldCheckPermission){
            onGrantListener.onGranted(null)
            return
        }
        doCheckPermission(onGrantListener)
    }
    protected open fun doCheckPermission(onGrantListener: GrantDialog.OnGrantListener) {

    }


    override fun setIsPaying(isPaying: Boolean) {

    }

    open fun onAddPayRecordSuccess(result: PayResultInfo, paymentComplete: (PayResultInfo) -> Unit) {
        val dialog = payPresentationDialog
        // This shadows the field: needCustomerSign and payMethod come from the result's own
        // params, not from the ones stored by setParams.
        val params = result.params
        if (!params.needCustomerSign){
            paymentComplete.invoke(result)
            return
        }
        // With no dialog there is nothing to sign on, so the flow only completes, with a delay for
        // a card payment that has a print hook.
        if (dialog == null) {
            if (params.payMethod === PayMethodEnum.CARD && hooks?.hookPrintTicket != null) {
                hooks?.hookPrintTicket?.invoke(result)
                // Completes after a short delay once the ticket print has been requested
                DelayExecutor.postDelayed(1000L) {
                    paymentComplete.invoke(result)
                }
            } else {
                paymentComplete.invoke(result)
            }
        } else {
            // Missing amounts default to "0" so BigDecimal parsing always gets a number. For
            // example, base "10.00" with a null tip gives 10.00 plus 0 for the dialog.
            val amount = CommonUtil.checkNull(result.cardResult?.baseAmount, "0")
            val tip: String = CommonUtil.checkNull(result.cardResult?.tipAmount, "0")
            // All three callbacks are set before dialog.paymentComplete runs, so they are in place
            // when the dialog triggers signing, printing or completion.
            dialog.signNameCallBlock = { sign: Bitmap? ->
                result.customerSign = sign
            }
            dialog.printTicketBlock = {
                hooks?.hookPrintTicket?.invoke(result)
            }
            dialog.payCompleteBlock = {
                paymentComplete.invoke(result)
            }
            // The dialog update is posted to the main thread whichever thread the record hook
            // called back on.
            MainThreadExecutor.runOnMainThread {
                dialog.paymentComplete(
                    true, "", "",
                    MathUtils.add(
                        BigDecimal(amount),
                        BigDecimal(tip)
                    )
                )
            }
        }
    }

    var addPayRecordErrorTime:Int = 0
    var addPayRecordErrorDialog: ZBSConformDialog? = null
        set(value) {
            field?.dismiss()
            field = value
        }

    override fun addPayRecord(result: PayResultInfo, paymentComplete: (PayResultInfo) -> Unit) {
        val hookAddPaymentRecord = hooks?.hookAddPaymentRecord
        // Without a record hook nothing is saved: the payment completes and the presentation
        // dialog is closed on the main thread.
        if (hookAddPaymentRecord == null) {
            paymentComplete.invoke(result)
            MainThreadExecutor.runOnMainThread {
                payPresentationDialog?.close()
            }
            return
        }
        // The hook reports back with success and an optional error message. The same result and
        // callback go to either branch.
        hookAddPaymentRecord.invoke(result){ success, errorMsg ->
            if (!success){
                onAddPayRecordFailed(errorMsg,result,paymentComplete)
            }else{
                onAddPayRecordSuccess(result,paymentComplete)
            }
        }
    }
    open fun onAddPayRecordFailed(msg: String?, result: PayResultInfo, paymentComplete: (PayResultInfo) -> Unit) {

    }
    override fun retryAddPayRecord(result: PayResultInfo, msg: String?, paymentComplete: (PayResultInfo) -> Unit) {
        // While an error dialog is held, further calls show nothing, so retry prompts do not
        // stack.
        if (this.addPayRecordErrorDialog == null){
            this.addPayRecordErrorDialog = ZBSDialogManger.showDialog(ActivtyInstance.getInstance().context(),
                "",
                msg,
                R.string.host_retry,
                false,
                true){ isYes->
                if (isYes){
                    // Yes re-runs the whole record flow with the same result. No closes the
                    // presentation dialog and completes with the result whose record failed.
                    addPayRecord(result,paymentComplete)
                }else{
                    payPresentationDialog?.close()
                    paymentComplete.invoke(result)
                }
            }
        }
    }
}
