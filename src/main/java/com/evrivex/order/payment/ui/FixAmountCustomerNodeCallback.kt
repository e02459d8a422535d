/*
 * Stores the customer chosen for one fixed-price row, redraws that row and returns the fragment to
 * full-screen mode.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.viewmodel.ZBSSplitFixPriceModel

internal class FixAmountCustomerNodeCallback(
    private val itemData: ZBSSplitFixPriceModel?,
    private val fragment: ZBSSplitByPriceFragmentNew,
    private val position: Int
) : (String?) -> Unit {
    override fun invoke(customerNode: String?) {
        // A null customer is stored as an empty string; a null row skips the assignment, but the
        // row is still redrawn.
        itemData?.customerNode = customerNode ?: ""
        fragment.fixPriceAdapter.notifyItemChanged(position)
        fragment.setFullScreen()
    }
}
