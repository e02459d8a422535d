/*
 * Collects a coupon code and asks the order's detail model to apply it as a deduction. Confirm
 * first rejects an empty entry with a toast. Otherwise it calls updateCouponDeduction with two
 * callbacks: the first shows or hides an inline error from the message it receives, and the second
 * closes the dialog.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.util.Size
import android.view.View
import android.view.ViewGroup
import com.evrivex.order.R
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.databinding.DialogUseCouponBinding
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.utils.ToastUtil

/**
 * 使用优惠券
 */
class DialogUseCoupon(context: Context, private val orderModel: OnlineDetailModel) : BaseConfirmDialog<DialogUseCouponBinding>(context) {

    override fun getTitle(): String {
        return context.getString(R.string.enter_coupon_code)
    }

    override fun getSize(): Size {
        val width = context.getDimen(R.dimen.front_600px)
        return Size(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreate(contentView: View) {
        rootBinding.btnConfirm.setOnClickListener {
            val couponCode = contentBinding.etCouponCode.text.toString()
            // An empty entry never reaches the model, and the dialog stays open for another try.
            if(TextUtils.isEmpty(couponCode)) {
                ToastUtil.showToast(R.string.pls_enter_coupon_code)
                return@setOnClickListener
            }
            orderModel.updateCouponDeduction(couponCode, { message ->
                if (!TextUtils.isEmpty(message)) {
                    contentBinding.tvErrorMessage.visibility = View.VISIBLE
                    // The null fallback only satisfies the type, since a null message already
                    // failed the isEmpty check above.
                    contentBinding.tvErrorMessage.text = message ?: ""
                } else {
                    // A null or empty message clears any error left over from an earlier attempt.
                    contentBinding.tvErrorMessage.visibility = View.GONE
                }
            },{
                // Dismissal happens only when the model invokes this second callback, not on the
                // click itself.
                dismiss()
            })
        }
    }
}
