/*
 * Closes the dialog only when the confirmation result passed in is true.
 */
package com.evrivex.order.payment.pop

private class PayPresentationDialogCloseInterfaceOnClick1(private val dialog: PayPresentationDialog) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) dialog.close()
    }
}
