package com.evrivex.order.payment.pop

import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

internal fun BigDecimal.dollarToCent(): BigInteger {
    // The fraction is dropped: 12.345 becomes 1234.
    return this.multiply(BigDecimal("100")).toBigInteger()
}

internal fun BigDecimal.centToDollar(): BigDecimal {
    return this.divide(BigDecimal("100"), 2, RoundingMode.CEILING)
}

internal fun String?.toBigDecimal():BigDecimal{
    // Null or empty gives zero; other non-numeric text throws.
    return if(this.isNullOrEmpty()) BigDecimal.ZERO
    else BigDecimal(this)
}
