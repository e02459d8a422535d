/*
 * Dismisses the coupon redeem popup first, then tells the fragment the amount changed without
 * paying.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.pop.CouponRedeemInfoPop

class CouponRedeemDismissAction(
    private val couponPop: CouponRedeemInfoPop,
    private val fragment: OptimizedPayFragment
) : () -> Unit {

    override fun invoke() {
        couponPop.dismiss()
        fragment.amountChangeNotPay()
    }
}
