/*
 * Action that simply reloads the fragment's records when invoked.
 */
package com.evrivex.order.order.ui

internal class ShowDatePopupRequestAction(private val fragment: CreditCardFragment2) :
    () -> Unit {
    override fun invoke() {
        fragment.requestRecord()
    }
}
