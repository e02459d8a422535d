package com.evrivex.order.thired.datepicker.time

import android.content.Context
import android.util.AttributeSet

import com.evrivex.order.thired.datepicker.WheelPicker

/**
 * Twelve-hour wheel: position is the Calendar.HOUR value 0-11, shown as 12, 1, ... 11. The
 * listener also gets how far the wheel turned, so callers can carry across AM/PM and days.
 */
class HourOfDayPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WheelPicker<String>(context, attrs, defStyleAttr) {
    private var mOnHourSelectedListener: OnHourSelectedListener? = null
    private var lastPosition = 0

    init {
        itemMaximumWidthText = "00"
        setDataList((0..11).map { if (it == 0) "12" else it.toString() })
        setOnWheelChangeListener { picker, position ->
            // delta is old minus new position, taking the short way round the wheel: turning from
            // 11 to 0 gives -1, from 0 to 11 gives 1.
            val delta = Math.floorMod(lastPosition - position + 6, 12) - 6
            lastPosition = position
            if (mOnHourSelectedListener != null && picker != null) {
                mOnHourSelectedListener!!.onHourSelected(position, position, delta)
            }
        }
    }

    fun setSelectedHour(hour: Int, smoothScroll: Boolean) {
        setCurrentPosition(hour, smoothScroll)
    }

    fun setOnHourSelectedListener(onHourSelectedListener: OnHourSelectedListener?) {
        mOnHourSelectedListener = onHourSelectedListener
    }

    interface OnHourSelectedListener {
        fun onHourSelected(hour: Int, endPosition: Int, delta: Int)
    }
}
