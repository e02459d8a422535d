/*
 * Runs after a discount update succeeds: it shows the success toast, then dismisses the discount
 * input pop.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.R
import com.evrivex.order.order.pop.OrderDiscountPop
import com.evrivex.order.utils.ToastUtil

class DiscountSuccessHandler(
    private val inputDialog: OrderDiscountPop
) : Function0<Unit> {

    override fun invoke() {
        ToastUtil.showToast(R.string.discount_setting_success)
        inputDialog.dismiss()
    }
}
