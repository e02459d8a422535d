/*
 * Holds one delay-time option whose selection and enabled state can change.
 */
package com.evrivex.order.table.bean

data class DelayTimeBean constructor(
    val time: Long = 0L,
    var isSelected: Boolean = false,
    var isEnable:Boolean = true,
    val isCustom: Boolean = false
)
