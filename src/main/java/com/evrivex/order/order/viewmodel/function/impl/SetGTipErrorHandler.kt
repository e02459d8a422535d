/*
 * Restores the tip price, method, percentage and custom flag captured before setGTip, recomputes
 * the order price from them, and then reports the error.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderBean

// setGTip onError lambda
internal class SetGTipErrorHandler(
    private val orderBean: OrderBean,
    private val impl: OrderFunctionImpl,
    private val preGTipPrice: String?,
    private val preGTipMethod: Int,
    private val preGTipPercentage: String?,
    private val preIsTipCustom: Boolean,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        orderBean.orderInfoBean.tipGPrice = preGTipPrice
        orderBean.orderInfoBean.tipGMethod = preGTipMethod
        orderBean.orderInfoBean.tipGPercentage = preGTipPercentage
        orderBean.orderInfoBean.isTipGCustom = preIsTipCustom
        // The price is recomputed only after all four fields are restored, so the totals reflect
        // the earlier tip.
        impl.orderCalculator.updateOrderPrice(orderBean.orderInfoBean)
        impl.onError.invoke(error)
    }
}
