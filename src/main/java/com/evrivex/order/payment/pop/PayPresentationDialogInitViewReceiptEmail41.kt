/*
 * Sends the receipt by email when clicked. If the email field is empty or fails RegexUtil.email, a
 * toast is shown and nothing else happens. Otherwise the current order and payment are fetched
 * from the dialog's supplier functions, and all of them go to onTicketMethodSendSmsOrEmail with
 * ReceiptGetMethod.Email.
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

class PayPresentationDialogInitViewReceiptEmail41(
    private val binding: DialogPayPresentationBaseBinding,
    private val dialog: PayPresentationDialog
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val etEmailInput = binding.etEmailInput.text.toString()
        if (TextUtils.isEmpty(etEmailInput)) {
            ToastCustomUtils.showToastHint(
                dialog.context,
                ResourcesUtils.getString(R.string.pay_step_please_input_your_email)
            )
            return
        }

        if (!RegexUtil.email(etEmailInput)) {
            ToastCustomUtils.showToastHint(
                dialog.context,
                ResourcesUtils.getString(R.string.regex_email)
            )
            return
        }

        // curOrderBean and curPaymentRecord are nullable functions. If either one is unset or
        // returns null, the click ends silently with no toast.
        val order = dialog.curOrderBean?.invoke()
        val payment = dialog.curPaymentRecord?.invoke()

        if (null == order || null == payment) return

        // The keyboard is hidden only after every check passes, so a failed check leaves it as it
        // was for the user to correct the input.
        SoftInputUtils.hideSoftInput(dialog.context, binding.etEmailInput)
        dialog.onTicketMethodSendSmsOrEmail(
            ReceiptGetMethod.Email,
            etEmailInput,
            order,
            payment
        )
    }
}
