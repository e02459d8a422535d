/*
 * When invoked, reads the impl's orderBean at that moment and hands it to onSuccess.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderBean

private class SaveSplitOrdersSuccessCallback(
    private val onSuccess: (OrderBean) -> Unit,
    private val impl: OrderSplitListFunctionImpl
) : () -> Unit {

    override fun invoke() {
        onSuccess.invoke(impl.orderBean)
    }
}
