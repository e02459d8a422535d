/*
 * Forwards a callback to the fragment's full-screen setup.
 */
package com.evrivex.order.payment.ui

internal class FixAmountFullScreenCallback(private val fragment: ZBSSplitByPriceFragmentNew) : () -> Unit {
    override fun invoke() {
        fragment.setFullScreen()
    }
}
