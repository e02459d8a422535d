/*
 * Comparator ordering tip items from lowest to highest tipPrice; prices differing only in scale,
 * like 1.0 and 1.00, compare equal.
 */
package com.evrivex.order.prints

import java.util.Comparator

import kotlin.comparisons.compareValues

class PrintImageManagerGetOrderBitmapSortedBy1<T> : Comparator<PrintImageManagerGetOrderBitmapTipsItem> {
    override fun compare(o1: PrintImageManagerGetOrderBitmapTipsItem, o2: PrintImageManagerGetOrderBitmapTipsItem) =
            compareValues(o1.tipPrice, o2.tipPrice)
}
