/*
 * Switches the payment fragment to full screen each time it is invoked.
 */
package com.evrivex.order.payment.ui

internal class DeliveryFeeFullScreenAction(
    private val fragment: OptimizedPayFragment
) : () -> Unit {
    override fun invoke() {
        fragment.setFullScreen()
    }
}
