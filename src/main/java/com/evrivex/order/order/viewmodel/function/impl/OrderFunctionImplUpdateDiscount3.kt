/*
 * Undoes a failed order discount by restoring the discount method, amount and percentage captured
 * beforehand. It recomputes the price and reports the failure wrapped in a CustomException.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.payment.cal.OrderCalculator

class OrderFunctionImplUpdateDiscount3(
    private val orderBean: OrderBean,
    private val orderFunctionImpl: OrderFunctionImpl,
    private val preDiscountMethod: Short,
    private val preDiscountPrice: String,
    private val preDiscountPercentage: String,
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        orderBean.orderInfoBean.discountMethod = preDiscountMethod
        orderBean.orderInfoBean.discountPrice = preDiscountPrice
        orderBean.orderInfoBean.discountPercentage = preDiscountPercentage
        // Without repricing, the totals would still reflect the discount that failed.
        OrderCalculator.updateOrderPrice(orderBean.orderInfoBean)
        // The original Throwable is kept as the cause, with code 0 and its message copied over.
        orderFunctionImpl.onError.invoke(CustomException(0, t.message, t))
    }
}
