/*
 * Creates a new SplitAmountUseCase each time it is invoked.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.usecase.SplitAmountUseCase

private object SplitAmountUseCaseFactory : () -> SplitAmountUseCase {
    override fun invoke(): SplitAmountUseCase {
         return SplitAmountUseCase()
    }
}
