/*
 * Edits or cancels an existing marked refund record, using that record's own amount as the limit
 * rather than the order's remaining balance. The edit field is prefilled with the limit in
 * dollars. Confirm validates the edited amount and sends it in cents with the flag false. The
 * cancel button, relabeled, sends amount 0 with the flag true and skips validation. Both requests
 * dismiss the dialog through CommonStateCallback.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.util.Size
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.databinding.DialogOrderMarkRefundBinding
import com.evrivex.order.http.callback.CommonStateCallback
import com.evrivex.order.online.bean.OrderRefundVO
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.ui.common.RefundCheckTools

/*
 * 线上下单商品修改或取消标记退款
 */
class DialogMarkRefundUpdate(context: Context, private val detailModel: OnlineDetailModel, private val refundVo: OrderRefundVO) :
    BaseConfirmDialog<DialogOrderMarkRefundBinding>(context) {

    /**
     * Fixed when the dialog is built; a refund can only be lowered to or kept at this amount.
     */
    private val refundableMoney = refundVo.refundAmount

    override fun getTitle(): String = context.resources.getString(R.string.order_mark_refund)

    override fun getSize(): Size  = Size(context.getDimen(R.dimen.front_680px), -2)

    override fun onViewCreate(contentView: View) {
        val refundableShow = refundableMoney.cents2dollar()
        contentBinding.tvRefundableMoney.text = context.getString(R.string.most_refundable_money, refundableShow)
        contentBinding.etRefundAmount.setText(refundableShow)

        // The stock cancel button is repurposed to cancel the marked refund instead of just
        // closing.
        rootBinding.btnCancel.setText(R.string.cancel_refund)
        rootBinding.btnCancel.setOnClickListener { cancelMarkRefund() }
        rootBinding.btnConfirm.setOnClickListener { updateRefund() }
    }

    private fun updateRefund() {
        val amount = contentBinding.etRefundAmount.text.toString()
        if (!RefundCheckTools.checkAmount(refundableMoney, amount)) {
            return
        }

        // false selects an amount update rather than a cancellation.
        detailModel.updateMarkRefund(refundVo, amount.dollar2cents(), false, CommonStateCallback(context) { dismiss() })
    }

    private fun cancelMarkRefund() {
        // Ignores the edit field entirely; 0 with true clears the marked refund.
        detailModel.updateMarkRefund(refundVo, 0, true, CommonStateCallback(context) { dismiss() })
    }
}
