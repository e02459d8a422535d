/*
 * Immutable time-window entry; every integer field defaults to zero.
 */
package com.evrivex.order.online.bean.online.setting

data class Property1(val dateOfWeek: String?, val dayNum: Int = 0,
                     val endTime: String?, val startTime: String?, val status: Int = 0, val type: Int = 0)
