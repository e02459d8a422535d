/*
 * Runs the completion action for either Boolean, true or false.
 */
package com.evrivex.order.payment.ui

private class CardApprovalCallback(private val paymentCompleteAction: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(p: Boolean) {
        paymentCompleteAction()
    }
}
