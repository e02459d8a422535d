/*
 * Voids a given payment record on the pay fragment by wrapping it, the payment and the completion
 * callback in a VoidRecordAction run through withFragment.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.entity.PaymentRecordEntity

class CurrentRecordVoidAction(
    private val payment: CardPayment
) : (PaymentRecordEntity, () -> Unit) -> Unit {
    override fun invoke(currentRecord: PaymentRecordEntity, onVoidComplete: () -> Unit) {
        payment.withFragment(VoidRecordAction(currentRecord, payment, onVoidComplete))
    }
}
