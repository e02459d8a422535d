package com.calvotro.payment.kernel

/**
 * When a contactless selection stops to let the customer pick between several card applications.
 */
enum class BreakMode {
    ALWAYS_BREAK,
    NEVER_BREAK,
    BREAK_ON_MULTIPLE_AIDS
}
