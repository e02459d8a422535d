package com.evrivex.order.common.util.time

import java.util.Calendar

/**
 * Day bounds in local time, as epoch milliseconds.
 */
object TimeTools {

    /** Start (00:00) of today. */
    fun getTodayTime(): Long = getStartTime(Calendar.getInstance())

    /** Start (00:00) of tomorrow. */
    fun getNextDayTime(): Long = getEndTime(Calendar.getInstance()) + 1
}

/** Start (00:00:00.000) of the calendar's day; the calendar itself is left as it is. */
fun getStartTime(calendar: Calendar): Long = (calendar.clone() as Calendar).apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/** End (23:59:59.999) of the calendar's day; the calendar itself is left as it is. */
fun getEndTime(calendar: Calendar): Long = (calendar.clone() as Calendar).apply {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}.timeInMillis
