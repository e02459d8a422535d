/*
 * Adapts a Boolean-result callback so that, whatever the Boolean is, the stored card result goes
 * to the completion handler.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.common.model.CardResultBean

internal class HandlePayResultComplete(
    private val paymentComplete: (CardResultBean?) -> Unit,
    private val cardResult: CardResultBean?
) : (Boolean) -> Unit {
    override operator fun invoke(result: Boolean) {
        paymentComplete.invoke(cardResult)
    }
}
