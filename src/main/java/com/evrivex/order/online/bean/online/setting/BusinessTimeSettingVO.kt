/*
 * Business-hour settings: an integer availability type plus optional day and week schedules, both
 * defaulting to null.
 */
package com.evrivex.order.online.bean.online.setting

data class BusinessTimeSettingVO(
    val availableType: Int,
    val dayAvailableTimeVO: List<DayAvailableTimeVO>? = null,
    val weekAvailableTimeVO: WeekAvailableTimeVO? = null
)
