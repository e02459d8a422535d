/*
 * Redraws one fixed-price row and then recomputes the fixed-price total.
 */
package com.evrivex.order.payment.ui

internal class FixAmountRefreshCallback(private val fragment: ZBSSplitByPriceFragmentNew, private val position: Int) : () -> Unit {
    override fun invoke() {
        fragment.fixPriceAdapter.notifyItemChanged(position)
        fragment.onTotalFixPriceChange()
    }
}
