/*
 * A supplier that builds a new ServiceFeeAdapter with argument 1 on every call.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.adapter.ServiceFeeAdapter

object ServiceFeeAdapterFactory : () -> ServiceFeeAdapter {
    override fun invoke(): ServiceFeeAdapter {
        return ServiceFeeAdapter(1)
    }
}
