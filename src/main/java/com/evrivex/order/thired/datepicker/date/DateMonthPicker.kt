/*
 * Keeps a year wheel and a month wheel in step and reports the chosen month as 1-based. Any wheel
 * change goes to onWheelChanged, which passes the wheels' values to setDate. setDate clamps a
 * yyyyMM number between minKey and maxKey, turns the wheels to the result and calls the listener.
 * setMinDate and setMaxDate narrow the year wheel and then rerun that path, so a selection left
 * outside the new limits moves inside them.
 */
package com.evrivex.order.thired.datepicker.date

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evrivex.order.R
import java.util.Calendar

/**
 * Year and month wheels that report the picked month (1-based). A month outside the min/max
 * limits moves back to the nearest limit.
 */
class DateMonthPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val yearPicker: YearPicker
    private val monthPicker: MonthPicker
    private var mOnDateSelectedListener: OnDateSelectedListener? = null

    /** Limits as yyyyMM. */
    private var minKey = YearPicker.START_YEAR * 100 + 1
    /**
     * Packing a date as year × 100 + month keeps dates ordered as integers, because the month
     * never exceeds 12.
     */
    private var maxKey = YearPicker.END_YEAR * 100 + 12

    // Wheel changes made by this class itself are not reported again.
    private var isSetting = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_date_month, this)
        yearPicker = findViewById(R.id.yearPicker_layout_date)
        monthPicker = findViewById(R.id.monthPicker_layout_date)
        // Both wheels feed the same path, so a change on either one re-checks the pair.
        yearPicker.setOnWheelChangeListener { _, _ -> onWheelChanged() }
        monthPicker.setOnWheelChangeListener { _, _ -> onWheelChanged() }
    }

    private fun onWheelChanged() {
        if (!isSetting) {
            setDate(yearPicker.selectedYear, monthPicker.selectedMonth)
        }
    }

    /**
     * Shows the month (1-based), kept within the limits, and reports it.
     */
    fun setDate(year: Int, month: Int) {
        // For example, 2024 and 3 give 202403; with minKey 202405 the key becomes 202405 and the
        // wheels show May 2024. coerceIn throws IllegalArgumentException if minKey is above
        // maxKey.
        val key = (year * 100 + month).coerceIn(minKey, maxKey)
        // Turning the wheels below fires their listeners; this flag keeps those calls from
        // re-entering setDate.
        isSetting = true
        yearPicker.setSelectedYear(key / 100, false)
        monthPicker.setSelectedMonth(key % 100, false)
        isSetting = false
        // Called on every setDate, even when nothing changed.
        mOnDateSelectedListener?.onDateSelected(key / 100, key % 100)
    }

    fun setMinDate(millis: Long) {
        minKey = toKey(millis)
        yearPicker.setYear(minKey / 100, maxKey / 100)
        // Re-clamps the current selection and reports it to the listener.
        onWheelChanged()
    }

    fun setMaxDate(millis: Long) {
        maxKey = toKey(millis)
        yearPicker.setYear(minKey / 100, maxKey / 100)
        onWheelChanged()
    }

    private fun toKey(millis: Long): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        // Calendar months are 0-based, hence the + 1.
        return cal[Calendar.YEAR] * 100 + cal[Calendar.MONTH] + 1
    }

    fun setOnDateSelectedListener(onDateSelectedListener: OnDateSelectedListener?) {
        mOnDateSelectedListener = onDateSelectedListener
    }

    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int)
    }
}
