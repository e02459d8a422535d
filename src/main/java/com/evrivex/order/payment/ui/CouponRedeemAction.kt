/*
 * After a coupon is redeemed, recalculates the fragment's amounts without starting payment, then
 * dismisses the coupon pop.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.pop.CouponPayPop

/**
 * Action:执行兑换优惠券后金额变更处理
 */
internal class CouponRedeemAction(
    private val fragment: OptimizedPayFragment,
    private val couponPayPop: CouponPayPop
) : () -> Unit {
    override fun invoke() {
        fragment.amountChangeNotPay()
        couponPayPop.dismiss()
    }
}
