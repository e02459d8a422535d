/*
 * Returns the payment status currently cached in CacheModel, which may be null.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.bean.pay.PaymentStatus
import com.evrivex.order.mvp.model.CacheModel

internal object PayModeStatusLambda : Function0<PaymentStatus?> {
    override fun invoke(): PaymentStatus? {
        return CacheModel.getPaymentStatus()
    }
}
