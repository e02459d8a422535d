/*
 * Date checks and English-locale formatting for epoch-millisecond times. The checks compare
 * calendar fields taken from Calendar.getInstance, so "today", "this month" and "this year" follow
 * the device's default time zone. isTimeInRange works only on hour and minute values and handles
 * opening hours that cross midnight.
 */
package com.evrivex.enginelib.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {

    private const val PATTERN_US = "MM/dd/yyyy hh:mm a"
    /**
     * Used by getUSTime: 12-hour clock with seconds and AM/PM, time before date.
     */
    private const val PATTERN_US_TIME = "hh:mm:ss a MM/dd/yyyy"

    fun isToday(millis: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return isToday(calendar)
    }

    /**
     * Equal year, month and day of month are all required, so the same date one year earlier
     * returns false.
     */
    private fun isToday(calendar: Calendar): Boolean {
        val today = Calendar.getInstance()
        return (calendar[Calendar.YEAR] == today[Calendar.YEAR]
                && (calendar[Calendar.MONTH]
                == today[Calendar.MONTH] && calendar[Calendar.DAY_OF_MONTH] == today[Calendar.DAY_OF_MONTH]))
    }

    /**
     * @param millis: milliseconds
     *
     * @return time string format in US local
     */
    fun getUSTime(millis: Long): String {
        // Zero or negative input returns an empty string instead of a date near the epoch.
        if (millis < 1) {
            return ""
        }
        // Locale.ENGLISH keeps the AM/PM marker in English whatever the device language is.
        val simpleDateFormat = SimpleDateFormat(PATTERN_US_TIME, Locale.ENGLISH)
        return simpleDateFormat.format(Date(millis))

    }



    /**
     * 判断当前日期是否属于某月
     */
    @JvmStatic
    fun isCurMonth(year: Int, month: Int): Boolean {
        // Calendar.MONTH is zero-based, so callers pass 0 for January.
        val instance = Calendar.getInstance()
        val curYear = instance[Calendar.YEAR]
        val curMonth = instance[Calendar.MONTH]
        return curYear == year && curMonth == month
    }

    @JvmStatic
    fun isCurYear(time: Long): Boolean {
        val instance = Calendar.getInstance()
        instance.timeInMillis = time
        val curInstance = Calendar.getInstance()
        val year = instance[Calendar.YEAR]
        val curYear = curInstance[Calendar.YEAR]
        return year == curYear
    }

    fun formatDate(time: Long): String {
        // format accepts the Long as a Number and reads it as epoch milliseconds.
        val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
        return simpleDateFormat.format(time)
    }

    fun formatTime(time: Long): String {
        // hh is the 12-hour field, so 1:05 pm prints as 01:05 PM.
        val simpleDateFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        return simpleDateFormat.format(time)
    }

    /**
     * eg. current time 00:15, opening to closing [22:00,04:00]
     * method get the result true
     */
    fun isTimeInRange(hour: Int, min: Int, startHour: Int, startMin: Int, endHour: Int, endMin: Int): Boolean {
        // All three times become minutes since midnight, and both ends of the range count as
        // inside. For the example, x = 15, a = 1320 and b = 240; since b <= a, newB = 1680 and
        // newX = 1455, which lies in 1320..1680.
        val x = hour * 60 + min
        val a = startHour * 60 + startMin
        val b = endHour * 60 + endMin
        val isInRange: Boolean
        // When start equals end, the range wraps a full day, so every time is in range: for 09:00
        // to 09:00, a = 540 and newB = 1980, which covers every shifted x.
        if (b <= a) {
            //across 24 hour 隔天了，时间重新从00:00开始
            val newB = b + 24 * 60
            val newX = if (x < a) {
                x + 24 * 60
            } else {
                x
            }
            isInRange = newX in a..newB
        } else {
            // Same-day range; for example, 09:00 to 17:00 is 540..1020.
            isInRange = x in a..b
        }
        return isInRange
    }
}
