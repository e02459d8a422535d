package com.evrivex.order.thired.datepicker.date

import android.content.Context
import android.util.AttributeSet

import com.evrivex.order.thired.datepicker.WheelPicker
import java.util.Calendar

/**
 * Year wheel from startYear to endYear (not cyclic); position 0 is startYear.
 */
class YearPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WheelPicker<String>(context, attrs, defStyleAttr) {
    private var mStartYear = START_YEAR
    private var mEndYear = END_YEAR

    init {
        itemMaximumWidthText = "0000"
        isCyclic = false
        updateYear()
        setSelectedYear(Calendar.getInstance()[Calendar.YEAR], false)
    }

    private fun updateYear() {
        setDataList((mStartYear..mEndYear).map { it.toString() })
    }

    val selectedYear: Int
        get() = mStartYear + currentPosition

    /**
     * Changes the range; the selected year stays, moved into the new range if it falls outside.
     */
    fun setYear(startYear: Int, endYear: Int) {
        val year = selectedYear.coerceIn(startYear, endYear)
        mStartYear = startYear
        mEndYear = endYear
        updateYear()
        setSelectedYear(year, false)
    }

    fun setSelectedYear(year: Int, smoothScroll: Boolean) {
        setCurrentPosition(year - mStartYear, smoothScroll)
    }

    companion object {
        const val START_YEAR = 1900
        const val END_YEAR = 2100
    }
}
