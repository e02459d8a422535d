/*
 * Checks a typed refund amount against the refundable limit in cents, shows a toast and returns
 * false when the input is empty or too large.
 */
package com.evrivex.order.online.ui.common

import android.text.TextUtils
import com.evrivex.order.R
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.utils.ToastUtil

object RefundCheckTools {

    fun checkAmount(refundableMoney: Int, inputAmount: String): Boolean {
        if (TextUtils.isEmpty(inputAmount)) {
            ToastUtil.showToast(R.string.toast_input_refund_money)
            return false
        } else if (dollar2cents(inputAmount) > refundableMoney) {
            ToastUtil.showToast(R.string.toast_refund_money_exceed)
            return false
        }
        return true
    }

}
