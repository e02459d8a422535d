/*
 * Order filters keyed by a state code.
 */
package com.evrivex.common.model.enums

enum class OrderQueryStatus(val state: Int) {
    ALL(0),
    UNPAID(4),
    PAID(1),
    PAID_PARTIALLY(7),
    REFUNDED_PARTIALLY(9),
    REFUNDED(2),
    CANCELED(10);

    companion object {
        fun fromState(state: Int?): OrderQueryStatus {
            // A null or unknown code, such as 3, resolves to ALL.
            return values().find { it.state == state } ?: ALL
        }
    }
}
