/*
 * Sends the receipt by SMS when clicked. If the phone field is empty or fails validation, a toast
 * is shown and nothing else happens. Otherwise the current order and payment are fetched from the
 * dialog's supplier functions, and all of them go to onTicketMethodSendSmsOrEmail with
 * ReceiptGetMethod.SMS.
 */
package com.evrivex.order.payment.pop

import android.text.TextUtils
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.databinding.DialogPayPresentationBaseBinding
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.utils.RegexUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SoftInputUtils
import com.evrivex.order.utils.ToastCustomUtils

private class PayPresentationDialogInitViewReceiptSms41(
    private val binding: DialogPayPresentationBaseBinding,
    private val dialog: PayPresentationDialog
) : Function1<View, Unit> {
    override fun invoke(it: View) {

        val etPhoneInput = binding.etPhoneInput.text.toString()

        if (TextUtils.isEmpty(etPhoneInput)) {
            ToastCustomUtils.showToastHint(
                dialog.context,
                ResourcesUtils.getString(R.string.pay_step_please_input_your_phone)
            )
            return
        }

        // The number needs at least 10 characters and must pass RegexUtil.telephone. A 9-digit
        // entry fails on length before the regex is checked.
        if (etPhoneInput.length < 10 || !RegexUtil.telephone(etPhoneInput)) {
            ToastCustomUtils.showToastHint(
                dialog.context,
                ResourcesUtils.getString(R.string.regex_phone)
            )
            return
        }

        // If either supplier is unset or returns null, the click ends silently with no toast. The
        // keyboard is hidden only after everything passes.
        val order = dialog.curOrderBean?.invoke()
        val payment = dialog.curPaymentRecord?.invoke()

        if (null == order || null == payment) return

        SoftInputUtils.hideSoftInput(dialog.context, binding.etPhoneInput)
        dialog.onTicketMethodSendSmsOrEmail(
            ReceiptGetMethod.SMS,
            etPhoneInput,
            order,
            payment
        )
    }
}
