package com.evrivex.order.thired.datepicker.date

import android.content.Context
import android.util.AttributeSet

import com.evrivex.order.thired.datepicker.WheelPicker
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Day-of-month wheel; holds as many days as the month set by setMonth (28-31, leap years
 * included). Position is day - 1.
 */
class DayPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WheelPicker<String>(context, attrs, defStyleAttr) {
    private var mDayCount = 0

    init {
        itemMaximumWidthText = "00"
        val today = Calendar.getInstance()
        setMonth(today[Calendar.YEAR], today[Calendar.MONTH] + 1)
        setSelectedDay(today[Calendar.DAY_OF_MONTH], false)
    }

    val selectedDay: Int
        get() = currentPosition + 1

    /**
     * Fits the wheel to the days of month (1-based) in year; a selected day past the new last day
     * becomes the last day.
     */
    fun setMonth(year: Int, month: Int) {
        val days = daysInMonth(year, month)
        if (days == mDayCount) {
            return
        }
        val day = selectedDay.coerceAtMost(days)
        mDayCount = days
        setDataList((1..days).map { String.format("%02d", it) })
        setSelectedDay(day, false)
    }

    fun setSelectedDay(day: Int, smoothScroll: Boolean) {
        setCurrentPosition(day - 1, smoothScroll)
    }

    companion object {
        fun daysInMonth(year: Int, month: Int): Int =
            GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}
