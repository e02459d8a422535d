/*
 * Holds a payment id and hands it to the callback on each invoke.
 */
package com.evrivex.order.payment.ui

private class CreateOrRechargePaymentIdDelivery(private val callBlock: (String) -> Unit, private val paymentId: String) : () -> Unit {
    override fun invoke() {
        this.callBlock.invoke(this.paymentId)
    }

}
