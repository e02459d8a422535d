/*
 * Passes the impl's current orderBean, read at call time rather than construction, to onSuccess.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderBean

private class CancelSplitOrderCallback(
    private val onSuccess: (OrderBean) -> Unit,
    private val impl: OrderSplitListFunctionImpl
) : () -> Unit {

    override fun invoke() {
        onSuccess.invoke(impl.orderBean)
    }
}
