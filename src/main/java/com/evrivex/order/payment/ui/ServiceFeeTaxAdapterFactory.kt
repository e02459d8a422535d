/*
 * A supplier that builds a new ServiceFeeAdapter with argument 1, just as ServiceFeeAdapterFactory
 * does.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.adapter.ServiceFeeAdapter

object ServiceFeeTaxAdapterFactory : () -> ServiceFeeAdapter {
    override fun invoke(): ServiceFeeAdapter {
        return ServiceFeeAdapter(1)
    }
}
