/*
 * Rounding modes selected by integer code; the codes do not follow declaration order.
 */
package com.evrivex.common.model.enums

enum class MathRoundOffType(val value: Int,val title: String) {
    MATH_TYPE_HALF_UP(2, "四舍五入"),
    MATH_TYPE_UP(4, "向上取整"),
    MATH_TYPE_FLOOR(3, "向下取整"),
    MATH_TYPE_HALF_EVEN(1, "双偶数舍入")
}
