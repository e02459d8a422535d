/*
 * Returns the same non-null payment record from the constructor on every call, even though the
 * function type allows null.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.PaymentRecordEntity

internal class CustomerSignNameProvider(
    private val needPrintSignNameRecord: PaymentRecordEntity
) : () -> PaymentRecordEntity? {
    override fun invoke(): PaymentRecordEntity? = needPrintSignNameRecord
}
