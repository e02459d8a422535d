/*
 * One quick discount option as a percentage, zero by default.
 */
package com.evrivex.order.order.pop

import java.math.BigDecimal

internal data class QuickActionBean(
    val percent: BigDecimal = BigDecimal.ZERO
)
