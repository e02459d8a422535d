/*
 * Handles a digit from the custom tip keypad. The digit is appended to the keypad content, which
 * counts cents, and the resulting amount is pushed to the dialog as the new tip.
 */
package com.evrivex.order.payment.pop

import android.text.TextUtils
import com.evrivex.order.databinding.DialogPayPresentationBaseBinding
import com.evrivex.order.utils.CommonUtil
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

internal class PayPresentationDialogInitViewCustomTip121(
    private val binding: DialogPayPresentationBaseBinding,
    private val dialog: PayPresentationDialog
) : Function1<String, Unit> {
    override fun invoke(input: String) {
        if (TextUtils.isEmpty(input)) return
        // Only digit strings get through, so the content always stays a whole number of cents.
        if (!TextUtils.isDigitsOnly(input)) return

        val value = StringBuilder(binding.keyboardView.getContent())

        // reject input that would exceed the maximum amount
        val max = BigDecimal(CommonUtil.checkNull(value.toString(), "0") + input)
        // For example, content 9999999 plus "9" makes 99999999, which is accepted, while one more
        // digit makes 999999999, which is dropped with no feedback.
        if (max > BigDecimal("99999999")) return

        value.append(input)
        binding.keyboardView.setKeyBoardInput(value.toString())

        // The content is read as cents, so "1234" gives 12.34, formatted to two decimals.
        // notifyCustomerTipSetting runs after updateCustomTip.
        val tipValue = BigDecimal(CommonUtil.checkNull(value.toString(), "0")).divide(BigDecimal("100")).toString()

        dialog.updateCustomTip(PriceStringFormat.formatWithScale2(tipValue))
        dialog.notifyCustomerTipSetting()
    }
}
