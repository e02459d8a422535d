/*
 * Reacts to a fixed amount being entered by adding a price row to the fragment's list, showing it,
 * and recalculating the fixed-price total.
 */
package com.evrivex.order.payment.ui

import java.math.BigDecimal

internal class FixAmountAddedHandler(private val fragment: ZBSSplitByPriceFragmentNew) : (String, Int, Int) -> Unit {
    override fun invoke(amount: String, numberOfCustomers: Int, currentCustomer: Int) {
        // BigDecimal throws NumberFormatException for a non-numeric string; the customer count and
        // index are ignored.
        fragment.addOneFixPriceModel(BigDecimal(amount), fragment.fixPriceAdapter.data)
        // The new row is announced at the last index of the list after adding.
        fragment.fixPriceAdapter.notifyItemInserted(fragment.fixPriceAdapter.data.size - 1)
        fragment.onTotalFixPriceChange()
    }
}
