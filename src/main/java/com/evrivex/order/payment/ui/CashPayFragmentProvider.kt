/*
 * Creates a fresh CashPayFragment on every invoke and never reuses an earlier one.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.ui.paymethod.CashPayFragment

internal object CashPayFragmentProvider : () -> CashPayFragment {
    override fun invoke(): CashPayFragment = CashPayFragment()
}
