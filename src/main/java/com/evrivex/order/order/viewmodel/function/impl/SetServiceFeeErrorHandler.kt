/*
 * Puts back the service fee list saved before setServiceFee, recomputes the order price from the
 * restored order, and then hands the error to impl.onError.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderBean

// setServiceFee onError lambda
internal class SetServiceFeeErrorHandler(
    private val orderBean: OrderBean,
    private val preServiceFeeList: String?,
    private val impl: OrderFunctionImpl,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        orderBean.orderInfoBean.serviceFeeList = preServiceFeeList
        impl.orderCalculator.updateOrderPrice(orderBean.orderInfoBean)
        impl.onError.invoke(error)
    }
}
