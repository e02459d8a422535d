/*
 * Handles the delete key on the custom tip keypad. It removes the last digit, writes the content
 * back and recomputes the tip from cents in the same way the digit handler does.
 */
package com.evrivex.order.payment.pop

import android.view.KeyEvent
import com.evrivex.order.databinding.DialogPayPresentationBaseBinding
import com.evrivex.order.utils.CommonUtil
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

private class PayPresentationDialogInitViewCustomTip122(
    private val binding: DialogPayPresentationBaseBinding,
    private val dialog: PayPresentationDialog
) : Function1<Int?, Unit> {
    override fun invoke(keyCode: Int?) {
        // Any other key code, including null, is ignored.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            val value = StringBuilder(binding.keyboardView.getContent())
            if (value.isNotEmpty()) {
                value.deleteCharAt(value.length - 1)
            } else {
                // If the content is already empty it becomes "0", so the keypad shows zero rather
                // than a blank.
                value.clear()
                value.append("0")
            }
            binding.keyboardView.setKeyBoardInput(value.toString())

            // For example, "1234" without its last digit is "123", which gives a tip of 1.23.
            val tipValue = BigDecimal(CommonUtil.checkNull(value.toString(), "0")).divide(BigDecimal("100")).toString()
            dialog.updateCustomTip(PriceStringFormat.formatWithScale2(tipValue))
            dialog.notifyCustomerTipSetting()
        }
    }
}
