/*
 * Sorts tip entries from lowest to highest tipPrice; BigDecimal compareTo ignores scale, so 2.0
 * equals 2.00.
 */
package com.evrivex.order.printer

class TipPriceComparatorTwo<T> : Comparator<TipEntry> {
    override fun compare(o: TipEntry, o1: TipEntry): Int {
        return compareValues(o.tipPrice, o1.tipPrice)
    }
}
