/*
 * Lists four rounding modes, each pairing an integer code with a display title.
 */
package com.evrivex.clientlib

/**
 * Codes do not follow declaration order, so match on value, not ordinal.
 */
enum class MathRoundOffType(val value: Int, val title: String) {
    //四舍五入
    MATH_TYPE_HALF_UP(2, "四舍五入"),
    // 向上取整
    MATH_TYPE_UP(4, "向上取整"),
    // 向下取整
    MATH_TYPE_FLOOR(3, "向下取整"),
    //双偶数舍入
    MATH_TYPE_HALF_EVEN(1, "双偶数舍入")
}
