/*
 * Tells the fragment's kind adapter that all its data changed, so every row is rebound.
 */
package com.evrivex.order.product.ui

class NotifyKindAdapterLambda(private val fragment: GoodsPagerFragment) {
    suspend operator fun invoke() {
        fragment.kindAdapter.notifyDataSetChanged()
    }
}
