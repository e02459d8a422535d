package com.calvotro.payment.kernel

/**
 * How contactless reading is offered in a card detection.
 */
enum class CtlsMode
