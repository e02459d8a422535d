/*
 * No-argument callback whose only effect is to close the split-order page through exitPage.
 */
package com.evrivex.order.payment.ui

internal class ExitPageCallback(
    private val fragment: ZBSSplitOrderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.exitPage()
    }
}
