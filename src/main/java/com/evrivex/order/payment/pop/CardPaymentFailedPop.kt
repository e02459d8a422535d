/*
 * Shows a centered card-payment-failure popup whose close icon only dismisses it, while the repay
 * button dismisses it and then runs the caller's retry callback.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.view.View

import com.evrivex.order.R
import com.evrivex.order.databinding.DialogCardPayFailedViewBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView

class CardPaymentFailedPop(context: Context) :
    BaseCenterPopupView<DialogCardPayFailedViewBinding>(context) {
    /**
     * Optional retry callback set by the caller; when null, the repay button only dismisses.
     */
    var tryAgainBlock: (() -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
    }

    override fun setupViews() {
        super.setupViews()
        binding.apply {
            ivClose.setOnClickListener {
                dismiss()
            }
            tvRepay.setOnClickListener {
                dismiss()
                tryAgainBlock?.invoke()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_card_pay_failed_view
    }
}
