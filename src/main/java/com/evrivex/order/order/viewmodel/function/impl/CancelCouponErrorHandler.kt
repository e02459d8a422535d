/*
 * When invoked with an error, puts the four coupon fields of the order back to the values captured
 * beforehand, then reports the error to orderFunctionImpl.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderBean

internal class CancelCouponErrorHandler(
        private val orderBean: OrderBean,
        private val orderFunctionImpl: OrderFunctionImpl,
        private val preCouponPrice: String?,
        private val preCouponPointsShareEnable: String?,
        private val preCouponCode: String?,
        private val preCouponDeductPrice: String?
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        orderBean.apply {
            // The names do not pair one to one: preCouponPrice restores couponDeductPrice, and
            // preCouponDeductPrice restores actualCouponDeductPrice.
            couponDeductPrice = preCouponPrice
            couponPointsShareEnable = preCouponPointsShareEnable
            couponCode = preCouponCode
            actualCouponDeductPrice = preCouponDeductPrice
        }

        // The fields are restored before the error is reported, so error handling sees the earlier
        // coupon state.
        orderFunctionImpl.onError(error)
    }
}
