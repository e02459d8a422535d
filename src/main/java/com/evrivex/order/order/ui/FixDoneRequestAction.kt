/*
 * Action that only reloads the fragment's credit card records when invoked.
 */
package com.evrivex.order.order.ui

internal class FixDoneRequestAction(val fragment: CreditCardFragment2) : () -> Unit {
    override fun invoke() {
        fragment.requestRecord()
    }
}
