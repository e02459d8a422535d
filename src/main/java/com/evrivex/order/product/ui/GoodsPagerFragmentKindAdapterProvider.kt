/*
 * Stateless singleton factory that builds a new ChangeMenuAdapter on every call, so callers never
 * share an adapter instance.
 */
package com.evrivex.order.product.ui

import com.evrivex.order.table.adapter.ChangeMenuAdapter

/**
 * GoodsPagerFragment
 *
 */
object GoodsPagerFragmentKindAdapterProvider : () -> ChangeMenuAdapter {
    override fun invoke(): ChangeMenuAdapter {
        return ChangeMenuAdapter()
    }
}
