/*
 * Resets the pay screen after a void and does nothing on failure. On success the caller's callback
 * runs first, then the dialog closes, input resets, pay is re-enabled and isPaying is cleared.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.order.payment.ui.OptimizedPayFragment

class ResetPayAfterVoidAction(
    private val success: Boolean,
    private val onVoidComplete: () -> Unit,
    private val payment: CardPayment
) : (OptimizedPayFragment) -> Unit {
    override fun invoke(payFragment: OptimizedPayFragment) {
        if (success) {
            onVoidComplete()
            payFragment.dismissPayPresentationDialog()
            payFragment.resetPayInputView()
            payFragment.enablePay()
            payment.isPaying.set(false)
        }
    }
}
