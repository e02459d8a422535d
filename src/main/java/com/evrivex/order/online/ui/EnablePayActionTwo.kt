/*
 * Does the same as EnablePayActionOne: invoking it calls enablePay on the fragment's
 * paymentSubjectFragment.
 */
package com.evrivex.order.online.ui

/** 重新启用支付按钮。 */
internal class EnablePayActionTwo(
    private val fragment: OnlinePayFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.paymentSubjectFragment.enablePay()
    }
}
