/*
 * Starts voiding a record on the fragment. It passes true and a VoidCompleteAction, so on success
 * onVoidComplete runs and the pay screen resets.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.order.payment.ui.OptimizedPayFragment

class VoidRecordAction(
    private val currentRecord: PaymentRecordEntity,
    private val payment: CardPayment,
    private val onVoidComplete: () -> Unit,
) : (OptimizedPayFragment) -> Unit {
    override fun invoke(payFragment: OptimizedPayFragment) {
        payFragment.toVoidPayment(currentRecord, true, VoidCompleteAction(payment, onVoidComplete))
    }
}
