/*
 * Wraps a card result callback so that each incoming result goes back to the payment's
 * handlePayResult, together with the same completion handler.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.common.model.CardResultBean

internal class HandlePayResultRetry(
    private val payment: CardPayment, private val paymentComplete: (CardResultBean?) -> Unit
) : (CardResultBean?) -> Unit {
    override operator fun invoke(result: CardResultBean?) {
        payment.handlePayResult(result, paymentComplete)
    }
}
