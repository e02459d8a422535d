/*
 * One day's time window: day number, nullable start and end strings, and integer status and type
 * codes.
 */
package com.evrivex.order.online.bean.online.setting

data class DayAvailableTimeVO(
    val dateOfWeek: String?,
    val dayNum: Int,
    val endTime: String?,
    val startTime: String?,
    val status: Int,
    val type: Int
)
