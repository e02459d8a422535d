/*
 * Handles a card payment result. When the event has both a non-blank order id and a non-blank
 * transaction id, the transaction status is marked first through PaymentTxnHelper, which is given
 * a detached-fragment check and the deferred success flow. Otherwise the fragment's card success
 * flow runs at once. In both paths p1 is passed on as the transaction id and p2 as the pay-end
 * flag.
 */
package com.evrivex.order.online.ui

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.online.control.event.EventOrderPaid
import com.evrivex.order.utils.payment.PaymentTxnHelper
import kotlin.Unit

internal class CardPayResultLambda(
    private val event: EventOrderPaid,
    private val fragment: OnlinePayFragment,
    private val code: String?,
    private val msg: String?,
    private val cardResult: CardResultBean?,
    private val isPartialApproval: Boolean,
    private val customSign: Boolean
) : Function2<String, Boolean, Unit?> {
    override fun invoke(p1: String,
                        p2: Boolean) {
        // Trimming and takeIf turn a blank or whitespace-only id such as "  " into null, so it
        // counts as missing and sends the call down the direct path.
        val orderId = event.orderId?.trim()?.takeIf { it.isNotEmpty() }
        val transId = event.transId?.trim()?.takeIf { it.isNotEmpty() }
        // 有订单号和交易号时先更新交易状态，再走成功流程
        if (orderId != null && transId != null) {
            PaymentTxnHelper.markStatus(
                orderId,
                transId,
                2,
                CardPayNotAddedLambda(fragment)::invoke,
                CardPaySuccessLambda(
                    fragment, event, code, msg, cardResult, isPartialApproval,
                    customSign, p1, p2
                )::invoke,
                "online"
            )
        } else {
            fragment.handleCardPaySuccessFlow(
                event, code, msg, cardResult, isPartialApproval, customSign,
                p1, p2
            )
        }
    }
}
