/*
 * Returns the fragment's product adapter data as a read-only list, for callers running inside
 * suspend code.
 */
package com.evrivex.order.product.ui

import com.evrivex.order.bean.order.OrderProductBean

import okhttp3.internal.toImmutableList

class ImmutableProductListLambda(private val fragment: GoodsPagerFragment) {
    suspend operator fun invoke(): List<OrderProductBean<*>> {
        return fragment.productAdapter.data.toImmutableList()
    }
}
