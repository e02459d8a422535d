/*
 * A supplier that returns a fresh PaymentInfoUseCase on each call and never caches it.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.usecase.PaymentInfoUseCase

object PaymentInfoUseCaseFactory : () -> PaymentInfoUseCase {
    override fun invoke(): PaymentInfoUseCase {
        return PaymentInfoUseCase()
    }
}
