/*
 * This deferred action hands the tip value captured at construction to
 * bringCustomTipToListAndSync.
 */
package com.evrivex.order.payment.pop

private class PayPresentationDialogInitViewCustomTip112(
    private val dialog: PayPresentationDialog,
    private val tipValue: String
) : Function0<Unit> {
    override fun invoke() {
        dialog.bringCustomTipToListAndSync(tipValue)
    }
}
