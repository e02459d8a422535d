/*
 * Shows the given message as a toast and clears the fragment's sending flag.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.utils.ToastUtil

class PlaceOrderToastHandler(
    private val fragment: ZBSSplitOrderByFoodFragment
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        ToastUtil.showToast(it)
        fragment.isSendingOrder.set(false)
    }
}
