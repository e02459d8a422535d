/*
 * Confirms a card payment once the same-card duplicate check hands control back, acting on the pay
 * fragment it is given. Any delayed print tasks are resumed first. Then the stored record,
 * partial-approval flag, amount and card result go to handleConfirmPayment.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.payment.ui.OptimizedPayFragment

import java.math.BigDecimal

class ConfirmPaymentAfterDuplicateCheckAction(
    private val payment: CardPayment,
    private val originRecord: PaymentRecordEntity,
    private val isPartialApproval: Boolean,
    private val backAllCardAmount: BigDecimal,
    private val cardResult: CardResultBean,
) : (OptimizedPayFragment) -> Unit {
    override fun invoke(payFragment: OptimizedPayFragment) {
        if (payment.params.isDelayPrintTask) {
            // The record is passed only when a trade receipt should print and the VIP payment step
            // is not needed; otherwise null is passed.
            payFragment.resumePreviouslyDelayedPrintTasks(originRecord.takeIf { payment.shouldPrintPayTradeReceipt(it) && !payment.params.needToPayIsVip })
        }
        payment.handleConfirmPayment(isPartialApproval, backAllCardAmount, originRecord, cardResult)
    }
}
