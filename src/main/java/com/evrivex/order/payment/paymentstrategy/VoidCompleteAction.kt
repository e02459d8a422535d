/*
 * Passes a void's success flag into a ResetPayAfterVoidAction run on the payment's fragment.
 */
package com.evrivex.order.payment.paymentstrategy

class VoidCompleteAction(
    private val payment: CardPayment,
    private val onVoidComplete: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        payment.withFragment(ResetPayAfterVoidAction(success, onVoidComplete, payment))
    }
}
