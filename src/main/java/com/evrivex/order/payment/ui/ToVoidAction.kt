/*
 * Voids the given payment record through the fragment; a null record is skipped and no call is
 * made.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.PaymentRecordEntity

internal class ToVoidAction(
    private val fragment: OptimizedPayFragment
) : (PaymentRecordEntity?) -> Unit {
    override fun invoke(it: PaymentRecordEntity?) {
        it?.let { record -> fragment.toVoid(record) }
    }
}
