/*
 * A singleton no-argument action that does nothing, for use wherever a callback is required.
 */
package com.evrivex.order.payment.pop

private object PayPresentationDialogInitViewWaitingPayment5 : Function0<Unit> {
    override fun invoke() {
        // NO OP
    }
}
