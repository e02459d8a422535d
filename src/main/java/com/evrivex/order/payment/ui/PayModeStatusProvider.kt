/*
 * Exposes the cached payment status as a no-argument function.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.bean.pay.PaymentStatus
import com.evrivex.order.mvp.model.CacheModel

internal object PayModeStatusProvider : () -> PaymentStatus? {
    /**
     * The cache is read on every call, so the value is never held here.
     */
    override fun invoke(): PaymentStatus? = CacheModel.getPaymentStatus()
}
