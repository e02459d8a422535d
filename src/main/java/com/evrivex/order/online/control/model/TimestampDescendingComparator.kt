package com.evrivex.order.online.control.model

import com.evrivex.order.online.bean.PaymentRecordCompact

/** Sort compact records by pay timestamp descending. */
internal class TimestampDescendingComparator : Comparator<PaymentRecordCompact> {
    /**
     * Arguments are swapped, so later timestamps sort first.
     */
    override fun compare(a: PaymentRecordCompact, b: PaymentRecordCompact): Int =
        b.payTimestamp.compareTo(a.payTimestamp)
}
