/*
 * Captures a result string now and passes it to the callback later.
 */
package com.evrivex.order.payment.ui

private class ContinuePaymentResultDelivery(private val callBlock: (String) -> Unit, private val result: String) : () -> Unit {
    override fun invoke() {
        this.callBlock.invoke(this.result)
    }

}
