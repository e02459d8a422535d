/*
 * Confirmation callback that calls the dialog's reselectTip only when the answer is true.
 */
package com.evrivex.order.payment.pop

internal class PayPresentationDialogInitViewWaitingPaymentBackward1OnClick1(private val dialog: PayPresentationDialog) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            dialog.reselectTip()
        }
    }
}
