/*
 * Handles the result of adding a void payment record. On success it clears the fragment's retry
 * state, opens the cash drawer for cash, reports success and refreshes the pay list. On failure it
 * reports the message, and for card payments it counts the error and shows one retry dialog that
 * calls realAddVoidRecord again. The error counter and the dialog reference live on the fragment,
 * so they last across attempts.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.order.viewmodel.function.PayResultCallback
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.setting.SettingForDeveloperFragment
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil

class RealAddVoidRecordCallback(
    private val originPayMethod: PayMethodEnum,
    private val fragment: OptimizedPayFragment,
    private val originRecord: PaymentRecordEntity,
    private val cardResult: CardResultBean?,
    private val params: PaymentParamModel,
    private val callBack: ((Boolean, String?) -> Unit)?
) : PayResultCallback {

    override fun onPaySuccess(originRecord1: PaymentRecordEntity) {
        // The work is posted to the activity's UI thread because it touches dialogs, toasts and
        // the list.
        fragment._mActivity.runOnUiThread {
            hideNormalLoading()
            // Closing and clearing the dialog lets a later failure open a new one instead of being
            // stopped by the null check.
            if (fragment.addPayRecordErrorDialog != null) {
                fragment.addPayRecordErrorDialog?.dismiss()
                fragment.addPayRecordErrorDialog = null
            }
            // The counter is reset so the next record's attempts start from zero.
            fragment.addPayRecordErrorTime = 0
            if (originPayMethod == PayMethodEnum.CASH) {
                PrintManager.instance.openCashbox(null)
            }

            // Success passes an empty message, not null, and the caller hears of it before the
            // list refreshes.
            callBack?.invoke(true, "")
            fragment.updatePayList()
        }
    }

    /**
     * Shows a toast with the remaining attempts, opens the retry dialog only if none is open, then
     * adds one to the error count. The toast uses the count before the increment: with a limit of
     * 3 and a count of 1 it shows 2.
     */
    private fun showPayRecordRetryDialog(
        fragment: OptimizedPayFragment,
        originRecord: PaymentRecordEntity,
        bean: CardResultBean?,
        params: PaymentParamModel,
        function: ((Boolean, String?) -> Unit)?
    ) {
        ToastUtil.showToast("需要尝试${SettingForDeveloperFragment.addPayRecordFailedTimes() - fragment.addPayRecordErrorTime}次")

        if (fragment.addPayRecordErrorDialog == null) {
            fragment.addPayRecordErrorDialog = ZBSDialogManger.showDialog(
                fragment.requireContext(),
                "",
                ResourcesUtils.getString(R.string.pay_success_but_add_recore_error_msg),
                R.string.host_retry,
                false,
                true
            ) { retry ->
                if (retry) {
                    fragment.realAddVoidRecord(originRecord, bean, params, function)
                }
            }
        }
        fragment.addPayRecordErrorTime = fragment.addPayRecordErrorTime + 1
    }

    override fun onPayFail(msg: String) {
        fragment._mActivity.runOnUiThread {
            msg?.let { ToastUtil.showToast(it) }
            hideNormalLoading()
            callBack?.invoke(false, msg)
            // Only card payments get a retry dialog. The counter rises on every card failure, even
            // while a dialog is already open.
            if (originPayMethod == PayMethodEnum.CARD) {
                fragment.addPayRecordErrorTime = fragment.addPayRecordErrorTime + 1
                if (fragment.addPayRecordErrorDialog == null) {
                    fragment.addPayRecordErrorDialog = ZBSDialogManger.showDialog(
                        fragment.requireContext(),
                        "",
                        ResourcesUtils.getString(R.string.pay_success_but_add_recore_error_msg),
                        R.string.host_retry,
                        false,
                        true
                    ) { retry ->
                        if (retry) {
                            // Retry reuses this callback's original record, card result, params
                            // and caller callback.
                            fragment.realAddVoidRecord(
                                originRecord,
                                cardResult,
                                params,
                                callBack
                            )
                        }
                    }
                }
            }
        }
    }
}
