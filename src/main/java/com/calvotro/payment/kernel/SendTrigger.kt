/*
 * Enumerates five send triggers, from immediate sending to sending on demand.
 */
package com.calvotro.payment.kernel

/**
 * @suppress Used internally.
 */
public enum class SendTrigger {
    IMMEDIATELY,
    NUMBER_LIMIT,
    TOTAL_LIMIT,
    AS_GROUP,
    ON_DEMAND,
}
