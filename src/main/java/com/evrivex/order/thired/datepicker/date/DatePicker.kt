package com.evrivex.order.thired.datepicker.date

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evrivex.order.R
import java.util.Calendar

/**
 * Year, month and day wheels that report the picked date (month 1-based). The day wheel follows
 * the month's length; a date outside the min/max limits moves back to the nearest limit.
 */
class DatePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val yearPicker: YearPicker
    private val monthPicker: MonthPicker
    private val dayPicker: DayPicker
    private var mOnDateSelectedListener: OnDateSelectedListener? = null

    /** Limits as yyyyMMdd. */
    private var minKey = YearPicker.START_YEAR * 10000 + 101
    private var maxKey = YearPicker.END_YEAR * 10000 + 1231

    // Wheel changes made by this class itself are not reported again.
    private var isSetting = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_date, this)
        yearPicker = findViewById(R.id.yearPicker_layout_date)
        monthPicker = findViewById(R.id.monthPicker_layout_date)
        dayPicker = findViewById(R.id.dayPicker_layout_date)
        yearPicker.setOnWheelChangeListener { _, _ -> onWheelChanged() }
        monthPicker.setOnWheelChangeListener { _, _ -> onWheelChanged() }
        dayPicker.setOnWheelChangeListener { _, _ -> onWheelChanged() }
    }

    private fun onWheelChanged() {
        if (!isSetting) {
            setDate(yearPicker.selectedYear, monthPicker.selectedMonth, dayPicker.selectedDay)
        }
    }

    /**
     * Shows the date (month 1-based), kept within the month's days and the limits, and reports it.
     */
    fun setDate(year: Int, month: Int, day: Int) {
        val key = (year * 10000 + month * 100 + day.coerceAtMost(DayPicker.daysInMonth(year, month)))
            .coerceIn(minKey, maxKey)
        val y = key / 10000
        val m = key / 100 % 100
        val d = key % 100
        isSetting = true
        yearPicker.setSelectedYear(y, false)
        monthPicker.setSelectedMonth(m, false)
        dayPicker.setMonth(y, m)
        dayPicker.setSelectedDay(d, false)
        isSetting = false
        mOnDateSelectedListener?.onDateSelected(y, m, d)
    }

    fun setMinDate(millis: Long) {
        minKey = toKey(millis)
        yearPicker.setYear(minKey / 10000, maxKey / 10000)
        onWheelChanged()
    }

    fun setMaxDate(millis: Long) {
        maxKey = toKey(millis)
        yearPicker.setYear(minKey / 10000, maxKey / 10000)
        onWheelChanged()
    }

    private fun toKey(millis: Long): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        return cal[Calendar.YEAR] * 10000 + (cal[Calendar.MONTH] + 1) * 100 + cal[Calendar.DAY_OF_MONTH]
    }

    fun setOnDateSelectedListener(onDateSelectedListener: OnDateSelectedListener?) {
        mOnDateSelectedListener = onDateSelectedListener
    }

    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }
}
