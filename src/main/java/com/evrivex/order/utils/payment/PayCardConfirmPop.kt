/*
 * Shows a centred popup with the payable and actual amounts, plus a status line that callers
 * replace through setCardStatus while a card payment runs. onCreate decides whether the cancel
 * button is shown from the configured payment device. It closes the dialog at once when no device
 * is found. Cancelling runs backListener before dismissing, and key presses are forwarded to the
 * IDTech reader before normal dialog handling.
 */
package com.evrivex.order.utils.payment

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.databinding.PopConfirmCardPayBinding
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.ui.pop.BindingCenterPopupDialog
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager

/**
 * Card payment dialog showing the payable and actual amounts.
 * - The cancel button is hidden when [PaymentDeviceEnum.allowQuitPay] is false.
 * - [setCardStatus] updates the card status text.
 */
class PayCardConfirmPop(
    context: Context,
    private val payableAmount: String,
    private var acturalAmount: String,
    private val backListener: () -> Unit
) : BindingCenterPopupDialog<PopConfirmCardPayBinding>(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_confirm_card_pay
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both amounts are formatted to two decimal places once, here. The default prompt stays
        // until setCardStatus replaces it.
        binding.tvTotal.text = PriceStringFormat.formatWithScale2(payableAmount)
        binding.tvAmount.text = PriceStringFormat.formatWithScale2(acturalAmount)
        binding.tvCardTips.text = context.getString(R.string.payment_process_prompt)
        val paymentDevice = PayCardCommonUtils.getPaymentDeviceEnum(context)
        // With no device there is no allowQuitPay setting to go by, so the dialog closes and the
        // cancel listener below is never attached.
        if (paymentDevice == null) {
            dismiss()
            return
        }

        if (!paymentDevice.allowQuitPay) {
            binding.btnCancel.visibility = View.GONE
        } else {
            binding.btnCancel.visibility = View.VISIBLE
        }
        // backListener runs before dismiss, so the caller can abort the payment while the dialog
        // is still showing.
        binding.btnCancel.setOnClickListener {
            backListener()
            dismiss()
        }

    }

    fun setCardStatus(cardStatus: String?) {
        // A null status leaves the tips line empty.
        binding.tvCardTips.text = cardStatus
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        /**
         * Forwards key input to the IDTech card reader.
         * */
        IDTechDeviceManager.keyboardInput(event)
        // The reader receives every key first, and the dialog's own key handling, such as back,
        // still runs afterwards.
        return super.onKeyDown(keyCode, event)
    }

}
