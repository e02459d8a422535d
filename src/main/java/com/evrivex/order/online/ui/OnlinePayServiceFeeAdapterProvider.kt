/*
 * Builds a new ServiceFeeAdapter with argument 2 on each call; one shared object serves all
 * callers.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.payment.adapter.ServiceFeeAdapter

/**
 * Extracted logic from OnlinePayFragment.
 */

internal object OnlinePayServiceFeeAdapterProvider: () -> ServiceFeeAdapter {

    override fun invoke(): ServiceFeeAdapter {
        return ServiceFeeAdapter(2)
    }

}
