/*
 * Shows how much the applied coupon deducts from the order, with a button to keep it and a button
 * to cancel its use. Confirm only closes the dialog. Cancel calls updateCouponDeduction with an
 * empty string and closes the dialog from the model's callback. The amount comes from observing
 * detailData.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.util.Size
import android.view.View
import android.view.ViewGroup
import com.evrivex.order.R
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.databinding.DialogCouponInfoBinding
import com.evrivex.order.online.control.model.OnlineDetailModel

class DialogCouponInfo(context: Context, private val orderModel: OnlineDetailModel) :
    BaseConfirmDialog<DialogCouponInfoBinding>(context) {

    override fun getTitle(): String = context.getString(R.string.coupon_code_usage)

    override fun getSize(): Size = Size(context.getDimen(R.dimen.front_600px), ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onViewCreate(contentView: View) {
        rootBinding.run {
            btnClose.visibility = View.GONE
            btnCancel.setText(R.string.cancel_use)
            btnConfirm.setText(R.string.ok1)
            btnConfirm.setOnClickListener {
                dismiss()
            }
            btnCancel.setOnClickListener {
                // The dismiss runs inside the callback, so the dialog stays open until the model
                // calls back.
                orderModel.updateCouponDeduction("") {
                    dismiss()
                }
            }
        }

        contentBinding.run {
            // Observed with the dialog as lifecycle owner; if the detail or its couponAmountStr is
            // null, the field is blank.
            orderModel.detailData.observe(this@DialogCouponInfo) {
                tvDeductAmount.text = it?.couponAmountStr ?: ""
            }
        }

    }

}
