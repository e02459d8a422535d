/*
 * Holds every argument the fragment's card success flow needs, including the transaction id and
 * pay-end flag, so that CardPayResultLambda can hand the flow to markStatus to be run later with
 * no arguments.
 */
package com.evrivex.order.online.ui

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.online.control.event.EventOrderPaid
import kotlin.Unit

internal class CardPaySuccessLambda(
    private val fragment: OnlinePayFragment,
    private val event: EventOrderPaid,
    private val code: String?,
    private val msg: String?,
    private val cardResult: CardResultBean?,
    private val isPartialApproval: Boolean,
    private val customSign: Boolean,
    private val transId: String,
    private val isPayEnd: Boolean
) : Function0<Unit> {

    override fun invoke() {
        fragment.handleCardPaySuccessFlow(
            event,
            code,
            msg,
            cardResult,
            isPartialApproval,
            customSign,
            transId,
            isPayEnd
        )
    }
}
