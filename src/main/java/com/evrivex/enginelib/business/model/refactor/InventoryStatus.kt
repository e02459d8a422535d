/*
 * Entity status fields are matched by ordinal: UNKNOWN 0, NORMAL 1, OFF_SHELF 2, SOLD_OUT 3.
 */
package com.evrivex.enginelib.business.model.refactor

enum class InventoryStatus {
    UNKNOWN,
    NORMAL,
    OFF_SHELF,
    SOLD_OUT
}
