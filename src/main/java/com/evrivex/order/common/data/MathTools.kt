/*
 * Money helpers as top-level BigDecimal and Int extensions. Cents become dollar strings fixed to
 * two decimals with half-up rounding, dollar strings become whole cents, and small helpers add a
 * dollar sign or a percent sign.
 */
package com.evrivex.order.common.data

import android.text.TextUtils
import java.math.BigDecimal
import java.math.RoundingMode

const val MATH_SCALE = 2

val roundMode = RoundingMode.HALF_UP

val BD100 = BigDecimal(100)


fun BigDecimal.simplify(): BigDecimal {
    return this.setScale(MATH_SCALE, roundMode)
}

fun BigDecimal.simplifyDown(): BigDecimal {
    return this.setScale(MATH_SCALE, RoundingMode.DOWN)
}

fun BigDecimal.simpleDivide(decimal: BigDecimal): BigDecimal{
    // == uses BigDecimal.equals, which also compares scale, so only a zero of scale 0 takes this
    // shortcut. 10 divided by 3 gives 3.33.
    if (decimal == BigDecimal.ZERO) return BigDecimal.ZERO
    return this.divide(decimal, MATH_SCALE, roundMode)
}

/**
 * 分转元的转换
 */
fun BigDecimal.cents2dollar(): String {
    // Dividing by 100 always terminates, so no rounding mode is needed. simplify then fixes two
    // places: 1234 gives "12.34", and 12.5 gives 0.125, which rounds to "0.13".
    return this.divide(BD100).simplify().toString()
}

fun Int.cents2dollar(): String {
    return BigDecimal(this).divide(BD100).simplify().toString()
}

@JvmName("cents2dollarOf")
fun cents2dollar(cents: Int): String = cents.cents2dollar()

fun Int.cents2dollarSignFront(): String {
    return this.cents2dollar().dollarSignFront()
}

fun String.dollarSignFront(): String {
    return "$$this"
}

/**
 * 元转分的转换
 */
fun String.dollar2cents(): Int {
    if (TextUtils.isEmpty(this)) return 0
    // toInt truncates, so "1.005" gives 100 cents. Non-numeric text throws
    // NumberFormatException.
    return BigDecimal(this).multiply(BD100).toInt()
}

@JvmName("dollar2centsOf")
fun dollar2cents(dollar: String): Int = dollar.dollar2cents()


/**
 * 分转元的转换
 */
fun String.cents2dollarString(): String {
    // Empty input gives "0", not "0.00". Input "250" gives "2.50", and non-numeric text throws
    // NumberFormatException.
    if (TextUtils.isEmpty(this)) return "0"
    return BigDecimal(this).divide(BD100).simplify().toString()
}


/**
 * 去除字符串末尾的0,eg:5.000->5  0.00->0 0.05->0.05
 */
fun String.stripTrailingZeros(): String {
    // Non-numeric text throws NumberFormatException.
    return BigDecimal(this).stripTrailingZeros().toPlainString()
}


/**
 * Int -> 百分比的 String ： 12 -> 12%
 */
fun Int.int2percent(): String {
    return "$this%"
}


/**
 * Adds the two cent values before converting: 150.decimalPlus(25) gives "1.75".
 */
fun Int.decimalPlus(number: Int) : String {
    return BigDecimal(this).add(BigDecimal(number)).cents2dollar()
}


/**
 * A zero divisor returns the receiver unchanged. Otherwise integer division truncates toward zero,
 * so 7.divide(2) is 3.
 */
fun Int.divide(dividend: Int): Int {
    if (dividend == 0) return this
    return this / dividend
}

@JvmName("cents2dollarOfDecimal")
fun cents2dollar(cents: BigDecimal): String = cents.cents2dollar()
