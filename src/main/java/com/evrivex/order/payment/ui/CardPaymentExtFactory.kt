/*
 * Supplies a newly constructed CardPaymentExt on every call, nothing shared.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.paymentstrategy.CardPaymentExt

private object CardPaymentExtFactory : () -> CardPaymentExt {
    override fun invoke(): CardPaymentExt = CardPaymentExt()
}
