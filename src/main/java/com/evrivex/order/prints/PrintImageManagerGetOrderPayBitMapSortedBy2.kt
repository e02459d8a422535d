/*
 * Orders pay tip items exactly like PrintImageManagerGetOrderPayBitMapSortedBy1, ascending
 * tipPrice, with scale-only differences compared equal.
 */
package com.evrivex.order.prints

import java.util.Comparator

import kotlin.comparisons.compareValues

class PrintImageManagerGetOrderPayBitMapSortedBy2<T> : Comparator<PrintImageManagerGetOrderPayBitMapTipsItem> {
    override fun compare(o1: PrintImageManagerGetOrderPayBitMapTipsItem, o2: PrintImageManagerGetOrderPayBitMapTipsItem) =
            compareValues(o1.tipPrice, o2.tipPrice)
}
