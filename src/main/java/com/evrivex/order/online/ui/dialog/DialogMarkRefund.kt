/*
 * Marks a refund on an online order, capped at the order subtotal minus what earlier refund
 * records already cover. It observes the detail LiveData, and each update recomputes that cap,
 * prefills the amount field and rebinds the confirm button. Confirm validates the typed dollar
 * amount against the cap in cents. It then asks for the PayRefund permission, and only after that
 * is granted sends the refund in cents, dismissing through the callback.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.util.Size
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.databinding.DialogOrderMarkRefundBinding
import com.evrivex.order.http.callback.CommonStateCallback
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.ui.common.RefundCheckTools
import com.evrivex.order.ui.dialog.GrantDialog

/*
 * 线上下单商品退款
 */
class DialogMarkRefund(context: Context, private val detailModel: OnlineDetailModel) :
    BaseConfirmDialog<DialogOrderMarkRefundBinding>(context) {

    override fun getTitle(): String = context.resources.getString(R.string.order_mark_refund)

    /**
     * A height of -2 is WRAP_CONTENT, so only the width is fixed.
     */
    override fun getSize(): Size  = Size(context.getDimen(R.dimen.front_680px), -2)

    override fun onViewCreate(contentView: View) {
        // Reruns on every detail change while the dialog is observed; null values are ignored.
        detailModel.detailData.observe(this) { it?.apply { updateOrderInfo(this) } }
    }

    private fun updateOrderInfo(detailInfo: OnlineOrderDetail) {
        val subTotal = detailInfo.subTotal
        // E.g. a subTotal of 5000 with refund records of 1000 and 500 leaves 3500 cents, shown as
        // the cap and the default amount.
        val refundedAmount = detailInfo.orderRefundVO?.sumBy { it.refundAmount } ?: 0
        val refundableMoney = subTotal - refundedAmount
        val refundableShow = refundableMoney.cents2dollar()

        contentBinding.tvRefundableMoney.text = context.getString(R.string.most_refundable_money, refundableShow)
        contentBinding.etRefundAmount.setText(refundableShow)
        // The listener is replaced on each update so it captures the latest order values.
        rootBinding.btnConfirm.setOnClickListener {
            doRefund(detailInfo.orderId, detailInfo.payType.toInt(), refundableMoney)
        }
    }

    private fun doRefund(orderId: String, payType: Int, refundableMoney: Int) {
        val amount = contentBinding.etRefundAmount.text.toString()
        if (!RefundCheckTools.checkAmount(refundableMoney, amount)) {
            return
        }
        // The request is sent only from the show block, after the permission grant.
        GrantDialog.Builder(context, *arrayOf(UserPermissionEnum.PayRefund)).show {
            detailModel.doMarkRefund(orderId, payType, amount.dollar2cents(), CommonStateCallback(context) { dismiss() })
        }
    }


    override fun isHideCancelButton(): Boolean = true
}
