/*
 * Puts twelve zero-padded month labels on a wheel and converts between the 1-based month and the
 * wheel's 0-based position.
 */
package com.evrivex.order.thired.datepicker.date

import android.content.Context
import android.util.AttributeSet

import com.evrivex.order.thired.datepicker.WheelPicker

/**
 * Month wheel 01-12; the month is 1-based, position is month - 1.
 */
class MonthPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WheelPicker<String>(context, attrs, defStyleAttr) {

    init {
        itemMaximumWidthText = "00"
        setDataList((1..12).map { String.format("%02d", it) })
    }

    val selectedMonth: Int
        get() = currentPosition + 1

    /**
     * Month 1 maps to position 0; 0 or 13 map to -1 or 12, which setCurrentPosition ignores.
     */
    fun setSelectedMonth(month: Int, smoothScroll: Boolean) {
        setCurrentPosition(month - 1, smoothScroll)
    }
}
