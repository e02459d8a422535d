/*
 * Orders pairs by their first string alone, so the Int never breaks a tie.
 */
package com.evrivex.enginelib.business.model

internal class PaymentOverViewSortedBy2<T : Comparable<T>?> : Comparator<Pair<String, Int>> {
    override fun compare(
        a: Pair<String, Int>,
        b: Pair<String, Int>
    ): Int = compareValues(a.first, b.first)
}
