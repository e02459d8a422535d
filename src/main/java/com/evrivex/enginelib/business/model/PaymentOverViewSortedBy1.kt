/*
 * Orders pairs by their first string only, so pairs with equal names compare as 0 whatever their
 * Double.
 */
package com.evrivex.enginelib.business.model

internal class PaymentOverViewSortedBy1<T : Comparable<T>?> : Comparator<Pair<String, Double>> {
    override fun compare(
        a: Pair<String, Double>,
        b: Pair<String, Double>
    ): Int = compareValues(a.first, b.first)
}
