/*
 * A supplier that returns a fresh PaymentMemberManger on each call and never caches it.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.mvp.PaymentMemberManger

object PaymentMemberMangerFactory : () -> PaymentMemberManger {
    override fun invoke(): PaymentMemberManger {
        return PaymentMemberManger()
    }
}
