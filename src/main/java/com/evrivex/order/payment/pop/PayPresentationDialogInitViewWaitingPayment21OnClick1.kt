/*
 * Confirmation callback that closes the dialog only when the user's answer is true.
 */
package com.evrivex.order.payment.pop

internal class PayPresentationDialogInitViewWaitingPayment21OnClick1(private val dialog: PayPresentationDialog) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            dialog.close()
        }
    }
}
