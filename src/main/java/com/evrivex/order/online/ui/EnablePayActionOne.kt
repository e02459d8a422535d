/*
 * Callback that calls enablePay on the fragment's paymentSubjectFragment when invoked.
 */
package com.evrivex.order.online.ui

/** 重新启用支付，恢复按钮可点。 */
internal class EnablePayActionOne(
    private val fragment: OnlinePayFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.paymentSubjectFragment.enablePay()
    }
}
