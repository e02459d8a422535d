/*
 * Builds a new CardPaymentExt on every call, usable as a plain no-argument function.
 */
package com.evrivex.order.payment.paymentstrategy

object CardPaymentExtFactory : () -> CardPaymentExt {
    override fun invoke(): CardPaymentExt {
        return CardPaymentExt()
    }
}
