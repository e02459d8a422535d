/*
 * Pairs an integer weekday field with a time text value.
 */
package com.evrivex.order.googlemap.bean

data class DayTime(
    val day: Int,           // 星期
    val time: String        // 时间
)
