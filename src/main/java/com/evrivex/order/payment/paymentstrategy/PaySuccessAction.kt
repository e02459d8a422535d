/*
 * Runs after a card payment succeeds. It refreshes the pay list, then either starts a same-card
 * duplicate check or confirms the payment at once. The check gets the record, the card type and
 * first and last number fields, plus two callbacks: CurrentRecordVoidAction to void the record and
 * DuplicateCheckFailAction to go on confirming.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.payment.ui.OptimizedPayFragment

import java.math.BigDecimal

class PaySuccessAction(
    private val isNeedDupPayDetect: Boolean,
    private val payment: CardPayment,
    private val originRecord: PaymentRecordEntity,
    private val cardResult: CardResultBean,
    private val isPartialApproval: Boolean,
    private val backAllCardAmount: BigDecimal,
) : (OptimizedPayFragment) -> Unit {
    override fun invoke(payFragment: OptimizedPayFragment) {
        payFragment.updatePayList()
        if (isNeedDupPayDetect) {
            payment.cardPaymentExt.onCheckSameCard(
                originRecord, cardResult.cardType, cardResult.cardFirstNum, cardResult.cardLastNum,
                CurrentRecordVoidAction(payment),
                DuplicateCheckFailAction(payment, originRecord, isPartialApproval, backAllCardAmount, cardResult),
            )
        } else {
            // Same steps as ConfirmPaymentAfterDuplicateCheckAction, done inline when no duplicate
            // check is needed.
            if (payment.params.isDelayPrintTask) {
                payFragment.resumePreviouslyDelayedPrintTasks(originRecord.takeIf { payment.shouldPrintPayTradeReceipt(it) && !payment.params.needToPayIsVip })
            }
            payment.handleConfirmPayment(isPartialApproval, backAllCardAmount, originRecord, cardResult)
        }
    }
}
