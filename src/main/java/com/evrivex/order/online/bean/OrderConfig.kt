/*
 * Holds an immutable configuration record of boolean flags, paired default and current float
 * sizes, two slider values and a type string.
 */
package com.evrivex.order.online.bean

/**
 * Every property is a val, so a changed configuration has to be built with the data class's
 * copy().
 */
data class OrderConfig(
    val channel: Boolean,
    val createTime: Boolean,
    val default_size_1_0: Float,
    val default_size_1_101: Float,
    val default_size_2_0: Float,
    val default_size_2_101: Float,
    val orderSort: Boolean,
    val orderType: Boolean,
    val showPart: Boolean,
    val size_1_0: Float,
    val size_1_101: Float,
    val size_2_0: Float,
    val size_2_101: Float,
    val slider_0: Float,
    val slider_101: Float,
    val ticketNum: Boolean,
    val type: String
)
