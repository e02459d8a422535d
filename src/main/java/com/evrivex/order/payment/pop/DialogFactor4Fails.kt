/*
 * Shows a card payment failure: the requested amount, the card number and the remaining amount
 * due. Touching outside does not close it, so only the confirm button dismisses it.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.os.Bundle
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogFactor4FailsViewBinding

class DialogFactor4Fails(
    context: Context,
    val payAmount: String,
    val cardNumber: String,
    val amountDue: String,


    ) : BaseDialog<DialogFactor4FailsViewBinding>(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        initAction()
    }

    private fun initView() {
        setHideNavigationBar()
        setCanceledOnTouchOutside(false)

        // The first $ is literal and the second interpolates, so "12.50" displays as "$12.50".
        binding.tvNeedPayAmount.text = "$$payAmount"
        binding.tvCardNum.text = cardNumber
        binding.tvBalance.text = "$$amountDue"
    }

    private fun initAction() {
        binding.btnConfirm.setOnClickListener {
            dismiss()
        }
    }
}
