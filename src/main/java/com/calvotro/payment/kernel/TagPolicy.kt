package com.calvotro.payment.kernel

/**
 * Adding or reordering constants shifts ordinal() and the order that values() returns.
 */
enum class TagPolicy {
    ALLOWED_VALUES,
    COPY,
    DEFAULT_VALUE,
    IF_AVAILABLE,
    MANDATORY,
    NOT_SUPPORTED,
    CONFIGURED_VALUE;
}
