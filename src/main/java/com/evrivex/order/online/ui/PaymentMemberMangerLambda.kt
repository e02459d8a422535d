/*
 * Creates a new PaymentMemberManger on every call; no instance is kept or shared.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.payment.mvp.PaymentMemberManger

internal object PaymentMemberMangerLambda : Function0<PaymentMemberManger> {
    override fun invoke(): PaymentMemberManger {
        return PaymentMemberManger()
    }
}
