/*
 * Function object that builds a new CardPaymentExt every time it is invoked.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.payment.paymentstrategy.CardPaymentExt

/** 延迟创建 [CardPaymentExt]。 */
internal object CardPaymentExtFactory : () -> CardPaymentExt {
    override fun invoke(): CardPaymentExt = CardPaymentExt()
}
