/*
 * Success step of a discount update: shows a confirmation toast, then closes the discount input
 * pop.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.R
import com.evrivex.order.order.pop.OrderDiscountPop
import com.evrivex.order.utils.ToastUtil

internal class DiscountSettingSuccessAction(
    private val inputPop: OrderDiscountPop,
) : () -> Unit {
    override fun invoke() {
        ToastUtil.showToast(R.string.discount_setting_success)
        inputPop.dismiss()
    }
}
