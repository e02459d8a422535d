package com.calvotro.payment.transaction

/**
 * The kernel's multiple-AID selection setting (tag DFCC40) a BreakMode turns into.
 */
enum class MultipleAidMode(val code: Byte) {
    NEVER(0x00),
    ALWAYS(0x01),
    ON_MULTIPLE_AIDS(0x02)
}
