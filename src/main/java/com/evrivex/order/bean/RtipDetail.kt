/*
 * One rtip amount with a date label and its start and end times.
 */
package com.evrivex.order.bean

data class RtipDetail(
        val dateStr: String,
        val rtip: Int,
        val startTime: Long,
        val endTime: Long
)
