/*
 * Shows a wheel that starts with "Today" and "Tomorrow", followed by labels from
 * TimeExtUtils.getLast30DateList, and reports the selected index to one optional listener. The
 * list is built once at construction, and the setters only move the wheel to an index.
 */
package com.evrivex.order.thired.datepicker.time

import android.content.Context
import android.util.AttributeSet

import com.evrivex.order.thired.datepicker.WheelPicker
import com.evrivex.order.utils.TimeExtUtils

class TodayTomorrowPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WheelPicker<String>(context, attrs, defStyleAttr) {
    private var monTomorrowSelectedListener: OnTomorrowSelectedListener? = null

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
        // The two fixed labels come first, so index 0 is Today, 1 is Tomorrow, and 2 is the first
        // entry of getLast30DateList.
        val retList = mutableListOf("Today", "Tomorrow").apply { addAll(TimeExtUtils.getLast30DateList()) }.toList()
        setDataList(retList)
    }

    fun setDay(ampm: Int) {
        setSelectedDay(ampm, false)
    }

    fun setSelectedDay(ampm: Int, smootScroll: Boolean) {
        setCurrentPosition(ampm, smootScroll)
    }

    fun setOnTomorrowSelectedListener(onTomorrowSelectedListener: OnTomorrowSelectedListener?) {
        monTomorrowSelectedListener = onTomorrowSelectedListener
    }

    interface OnTomorrowSelectedListener {
        fun onTomorrowSelected(ap: Int)
    }
}
