/*
 * Helpers for nullable decimal strings: subAmount subtracts one from another and formats to two
 * decimals, and toBigDecimal turns null or empty into zero.
 */
@file:JvmName("OrderCommonCalculatorKt")

package com.evrivex.calculatorlib

import com.evrivex.common.utils.PriceStringFormat

import java.math.BigDecimal

fun String?.subAmount(other: String?): String {
    // Unparsable text also counts as zero.
    val minuend = this?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    val subtrahend = other?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    return PriceStringFormat.formatWithScale2(minuend.subtract(subtrahend).toPlainString())
}

internal fun String?.toBigDecimal(): BigDecimal {
    return if (this.isNullOrEmpty()) BigDecimal.ZERO else BigDecimal(this)
}
