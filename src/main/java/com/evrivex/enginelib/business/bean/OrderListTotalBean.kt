/*
 * Holds counts and BigDecimal amounts for paid, void, open and refunded orders, plus two tip sums.
 */
package com.evrivex.enginelib.business.bean

import java.math.BigDecimal
import java.math.BigDecimal.ZERO

/**
 * Every field defaults to zero, so a new instance starts as an empty total.
 */
data class OrderListTotalBean(
    var paidCount: Int = 0,
    var paidAmount: BigDecimal = ZERO,
    var paidTip: BigDecimal = ZERO,
    var closeGtip: BigDecimal = ZERO,
    var voidCount: Int = 0,
    var voidAmount: BigDecimal = ZERO,
    var openCount: Int = 0,
    var openAmount: BigDecimal = ZERO,
    var refundedCount: Int = 0,
    var refundedAmount: BigDecimal = ZERO,
)
