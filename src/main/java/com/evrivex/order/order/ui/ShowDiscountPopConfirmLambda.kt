/*
 * Finishes a discount update by posting a toast event with the discount_setting_success string and
 * then dismissing the discount input popup.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.R
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.order.pop.OrderDiscountPop

class ShowDiscountPopConfirmLambda(private val inputPop: OrderDiscountPop) : Function0<Unit> {
    override fun invoke() {
        postEvent(EventToast.ToastResource(R.string.discount_setting_success))
        inputPop.dismiss()
    }
}
