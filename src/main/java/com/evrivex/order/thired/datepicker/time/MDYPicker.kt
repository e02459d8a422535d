/*
 * Shows a wheel of date labels from TimeExtUtils.getTwoYearsLaterDateList and reports the selected
 * index to one optional listener. The list is loaded once at construction, so the index used by
 * setDay, setSelectedDay and the listener is a position in that list as it was then.
 */
package com.evrivex.order.thired.datepicker.time

import android.content.Context
import android.util.AttributeSet

import com.evrivex.order.thired.datepicker.WheelPicker
import com.evrivex.order.utils.TimeExtUtils

class MDYPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WheelPicker<String>(context, attrs, defStyleAttr) {
    private var monTomorrowSelectedListener: OnSelectedListener? = null

    init {
        itemMaximumWidthText = "Today"
        updateHour()
        setOnWheelChangeListener { picker, position ->
            if (monTomorrowSelectedListener != null && picker != null) {
                monTomorrowSelectedListener!!.onTomorrowSelected(position)
            }
        }
    }

    private fun updateHour() {
        setDataList(TimeExtUtils.getTwoYearsLaterDateList().toList())
    }

    /**
     * Same as setSelectedDay with its scroll flag set to false.
     */
    fun setDay(ampm: Int) {
        setSelectedDay(ampm, false)
    }

    fun setSelectedDay(ampm: Int, smootScroll: Boolean) {
        setCurrentPosition(ampm, smootScroll)
    }

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener?) {
        monTomorrowSelectedListener = onSelectedListener
    }

    interface OnSelectedListener {
        fun onTomorrowSelected(ap: Int)
    }
}
