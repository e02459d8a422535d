/*
 * Shows the order's payment records that still have a refundable amount, lets the user pick one
 * and cancels that payment through the shared detail model. The list is filled and refreshed from
 * the model's observed order detail, and the dialog closes itself once no refundable record
 * remains. Picking a record writes its refundable amount into the confirm button label. Confirming
 * first needs a PayRefund permission grant; the granting user is cached before the cancel request
 * is sent.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.graphics.Color
import android.util.Size
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ext.addVerticalDivider
import com.evrivex.order.common.ui.adapter.DividerVertical
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.common.util.DimensionTools
import com.evrivex.order.databinding.DialogSimpleListBinding
import com.evrivex.order.http.callback.CommonStateCallback
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.ui.adapter.OrderPRCancelAdapter
import com.evrivex.order.ui.dialog.GrantDialog

class DialogPRForCancel(context: Context, private val detailModel: OnlineDetailModel) : BaseConfirmDialog<DialogSimpleListBinding>(context) {

    /**
     * Single adapter kept for the dialog's lifetime; updateUI only swaps its data, so the
     * check-change listener set in onViewCreate stays attached.
     */
    private val paymentRecordAdapter = OrderPRCancelAdapter()

    override fun getTitle(): String = context.getString(R.string.pls_cancel_payment)


    override fun getSize(): Size =
        Size((DimensionTools.getScreenWidth() * 0.6f).toInt(), (DimensionTools.getScreenHeight() * 0.7f).toInt())


    override fun onViewCreate(contentView: View) {
        with(contentBinding.rvPaymentList) {
            layoutManager = LinearLayoutManager(context)
            addVerticalDivider(DividerVertical(1, color = Color.LTGRAY, isConOrientation = true))
            adapter = paymentRecordAdapter
            paymentRecordAdapter.setOnCheckChangeListener { _, paymentRecord ->
                val money = if (paymentRecord == null) "" else "$${(paymentRecord.refundableAmount).cents2dollar()}"
                rootBinding.btnConfirm.text =
                    "${resources.getString(R.string.cancel_pay)}$money"
            }
        }
        rootBinding.btnConfirm.setOnClickListener {
            // With nothing selected the click does nothing, so no grant dialog appears.
            paymentRecordAdapter.getSelection()?.let {
                GrantDialog.Builder(
                    context, *arrayOf(
                        UserPermissionEnum.PayRefund
                    )
                )
                    .show2 { shopUser ->
                        CacheModel.resetGrantedInfo(shopUser)
                        // Runs only inside the grant callback, after the granting user has been
                        // stored, so the cancel request is never sent without a PayRefund grant.
                        detailModel.doCancelPayment(context, it, CommonStateCallback(context))
                    }
            }
        }
        // Each non-null detail emission rebuilds the list; null emissions are skipped.
        detailModel.detailData.observe(this) { orderDetail ->
            orderDetail?.let {
                updateUI(it)
            }
        }
    }

    private fun updateUI(orderDetail: OnlineOrderDetail) {
        // A null paymentVOS reaches let as null, and isNullOrEmpty then treats it like an empty
        // list, so the dialog is dismissed either way.
        orderDetail.paymentVOS
            ?.filter { it.refundableAmount != 0 }
            .let {
                // Nothing left to cancel: close the dialog
                if (it.isNullOrEmpty()) {
                    dismiss()
                    // Non-local return out of updateUI from the inline let, so updateData is
                    // skipped after dismissing.
                    return
                }
                paymentRecordAdapter.updateData(it)
            }
    }

    override fun isHideCancelButton() = true
}
