/*
 * Holds what is needed to confirm a card payment. When called with no arguments, it asks the
 * payment to run ConfirmPaymentAfterDuplicateCheckAction on its fragment. PaySuccessAction hands
 * it to onCheckSameCard next to CurrentRecordVoidAction.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean

import java.math.BigDecimal

class DuplicateCheckFailAction(
    private val payment: CardPayment,
    private val originRecord: PaymentRecordEntity,
    private val isPartialApproval: Boolean,
    private val backAllCardAmount: BigDecimal,
    private val cardResult: CardResultBean,
) : () -> Unit {
    override fun invoke() {
        payment.withFragment(ConfirmPaymentAfterDuplicateCheckAction(payment, originRecord, isPartialApproval, backAllCardAmount, cardResult))
    }
}
