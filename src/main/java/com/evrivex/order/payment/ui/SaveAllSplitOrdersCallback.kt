/*
 * Wraps a success callback so it can be passed where an order-result function is expected.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.bean.order.OrderBean

internal class SaveAllSplitOrdersCallback(
    private val onSuccess: (OrderBean) -> Unit,
) : (OrderBean) -> Unit {
    override fun invoke(it: OrderBean) {
        onSuccess.invoke(it)
    }
}
