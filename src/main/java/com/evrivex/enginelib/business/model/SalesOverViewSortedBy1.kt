/*
 * Orders pairs ascending by their Int first value, for example (2, x) before (5, y).
 */
package com.evrivex.enginelib.business.model

internal class SalesOverViewSortedBy1<T : Comparable<T>?> : Comparator<Pair<Int, Double>> {
    override fun compare(
        a: Pair<Int, Double>,
        b: Pair<Int, Double>
    ): Int = compareValues(a.first, b.first)
}
