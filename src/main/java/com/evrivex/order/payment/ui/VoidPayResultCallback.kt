/*
 * Handles the result of voiding a payment on a split order, doing all of its UI work on the main
 * thread. On success it hides loading, closes the record-error dialog and resets the error count
 * for card payments, toasts, and refunds member points. On failure it toasts, and for card
 * payments it counts the error and opens a retry dialog whose host action reruns the fragment's
 * void processing. The fragment's addPayRecordErrorDialog and addPayRecordErrorTime are state that
 * both paths share with that fragment.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.order.viewmodel.function.PayResultCallback
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.mvp.PaymentMemberManger
import com.evrivex.order.setting.SettingForDeveloperFragment
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil

/**
 * 分单的退款结果回调
 */
class VoidPayResultCallback(
    private val isCard: Boolean,
    private val fragment: ZBSSplitOrderByFoodFragment,
    private val order: OrderSplitCustomerEntity,
    private val amount: String,
    private val originPayMethod: PayMethodEnum,
    private val cardResult: CardResultBean?,
    private val paymentParamModel: PaymentParamModel,
    private val originRecord: PaymentRecordEntity
) : PayResultCallback {

    override fun onPaySuccess(originRecord: PaymentRecordEntity) {
        // The loading indicator, toasts and the fragment's dialog field are touched only inside
        // this main-thread block.
        MainThreadExecutor.runOnMainThread {
            hideNormalLoading()
            //关闭补录支付记录失败弹窗并重置失败次数
            if (isCard) {
                // The dialog is both dismissed and nulled, because the failure path builds a new
                // dialog only when this field is null.
                if (fragment.addPayRecordErrorDialog != null) {
                    fragment.addPayRecordErrorDialog?.dismiss()
                    fragment.addPayRecordErrorDialog = null
                }
                fragment.addPayRecordErrorTime = 0
            }
            ToastUtil.showToast(R.string.operation_succeed)

            //退回会员积分
            if (
                !order.memberCardId.isNullOrEmpty() &&
                order.status == OrderStatusEnum.COMPLETED.status.toShort()
            ) {
                // Points are refunded against the order's actual price, and only when the order
                // has a non-empty member card id and its status equals COMPLETED.
                PaymentMemberManger().memberPointRefundOfAmount(
                    order.orderId, order.memberCardId, order.actualPrice
                )
            }
        }
    }

    private fun showPaySuccessRetryDialog(
        fragment: ZBSSplitOrderByFoodFragment,
        order: OrderSplitCustomerEntity,
        amount: String,
        originPayMethod: PayMethodEnum,
        originRecord: PaymentRecordEntity,
        bean: CardResultBean,
        paymentParamModel: PaymentParamModel
    ) {
        val times: Int = SettingForDeveloperFragment.addPayRecordFailedTimes() - fragment.addPayRecordErrorTime
        ToastUtil.showToast("需要尝试${times}次")
        if (fragment.addPayRecordErrorDialog == null) {
            fragment.addPayRecordErrorDialog = ZBSDialogManger.showDialog(
                fragment.context, "",
                ResourcesUtils.getString(R.string.pay_success_but_add_recore_error_msg),
                R.string.host_retry, false, true
            ) { isHost ->
                if (isHost) {
                    fragment._processVoidResult(
                        order, amount, originPayMethod, originRecord, bean, paymentParamModel
                    )
                }
            }
        }
        fragment.addPayRecordErrorTime++
    }

    override fun onPayFail(msg: String) {
        MainThreadExecutor.runOnMainThread {
            ToastUtil.showToast(R.string.operation_failed)
            hideNormalLoading()
            // Card and non-card failures both toast and hide loading; only card failures change
            // the error count and the dialog.
            if (isCard) {
                // The count rises on every card failure, even while an earlier dialog is still
                // open.
                fragment.addPayRecordErrorTime++
                if (fragment.addPayRecordErrorDialog == null) {
                    // A host retry reruns void processing with the original card result and
                    // captured arguments; closing the dialog without the host action does nothing
                    // further.
                    fragment.addPayRecordErrorDialog = ZBSDialogManger.showDialog(
                        fragment.context, "",
                        ResourcesUtils.getString(R.string.pay_success_but_add_recore_error_msg),
                        R.string.host_retry, false, true
                    ) { isHost ->
                        if (isHost) {
                            fragment._processVoidResult(
                                order, amount, originPayMethod, originRecord, cardResult, paymentParamModel
                            )
                        }
                    }
                }
            }
        }
    }
}
