/*
 * A supplier that hands back the same PaymentRecordEntity it was built with on every call.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.PaymentRecordEntity

class PaymentRecordProvider(
    private val paymentRecord: PaymentRecordEntity
) : () -> PaymentRecordEntity {
    override fun invoke(): PaymentRecordEntity {
        return paymentRecord
    }
}
