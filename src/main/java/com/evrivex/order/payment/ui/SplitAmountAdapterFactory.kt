/*
 * Creates a fresh SplitAmountAdapter on every call; the object itself holds no state.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.adapter.SplitAmountAdapter
import kotlin.jvm.functions.Function0

private object SplitAmountAdapterFactory : Function0<SplitAmountAdapter> {
    override fun invoke(): SplitAmountAdapter {
        return SplitAmountAdapter()
    }
}
