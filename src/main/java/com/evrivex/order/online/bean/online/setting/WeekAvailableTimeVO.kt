/*
 * Groups two non-null lists of Property1 entries into one immutable value.
 */
package com.evrivex.order.online.bean.online.setting

data class WeekAvailableTimeVO (
        val property1: List<Property1>, val property2: List<Property1>
)
