/*
 * Undoes a failed coupon update. It puts back the four coupon fields captured before the request,
 * reprices the order and forwards the original error to the owner's error handler.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.payment.cal.OrderCalculator

class OrderFunctionImplUpdateCoupon2(
    private val orderBean: OrderBean,
    private val orderFunctionImpl: OrderFunctionImpl,
    private val preCouponPrice: String,
    private val preCouponPointsShareEnable: String,
    private val preCouponCode: String,
    private val preCouponDeductPrice: String,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Each field is restored from its own pre value: couponDeductPrice from preCouponPrice,
        // and actualCouponDeductPrice from preCouponDeductPrice.
        orderBean.couponDeductPrice = preCouponPrice
        orderBean.couponPointsShareEnable = preCouponPointsShareEnable
        orderBean.couponCode = preCouponCode
        orderBean.actualCouponDeductPrice = preCouponDeductPrice
        // Repricing after the restore keeps the order totals consistent with the old coupon, not
        // the rejected one.
        OrderCalculator.updateOrderPrice(orderBean.orderInfoBean)
        orderFunctionImpl.onError.invoke(error)
    }
}
