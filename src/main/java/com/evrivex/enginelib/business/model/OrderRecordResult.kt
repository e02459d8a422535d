/*
 * Mutable holder of eight values: seven BigDecimal amounts that start at zero and a completion
 * flag that starts false; as a data class it also gets equals and copy.
 */
package com.evrivex.enginelib.business.model

import java.math.BigDecimal

data class OrderRecordResult(
    var freeAmount: BigDecimal = BigDecimal.ZERO,
    var cardFeeAmount: BigDecimal = BigDecimal.ZERO,
    var isCompleted: Boolean = false,
    var refundAmount: BigDecimal = BigDecimal.ZERO,
    var unPaidAmount: BigDecimal = BigDecimal.ZERO,
    var actualAmount: BigDecimal = BigDecimal.ZERO,
    var salesAmount: BigDecimal = BigDecimal.ZERO,
    var orderAmount: BigDecimal = BigDecimal.ZERO
)
