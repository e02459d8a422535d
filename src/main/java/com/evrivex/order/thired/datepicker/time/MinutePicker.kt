/*
 * Shows sixty zero-padded minute labels on a wheel and forwards each wheel selection as a minute
 * to its own listener.
 */
package com.evrivex.order.thired.datepicker.time

import android.content.Context
import android.util.AttributeSet

import com.evrivex.order.thired.datepicker.WheelPicker

/**
 * Minute wheel 00-59; the position is the minute.
 */
class MinutePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WheelPicker<String>(context, attrs, defStyleAttr) {
    private var mOnMinuteSelectedListener: OnMinuteSelectedListener? = null

    init {
        itemMaximumWidthText = "00"
        // The labels start at 00, so the position equals the minute.
        setDataList((0..59).map { String.format("%02d", it) })
        // Calling setOnWheelChangeListener later replaces this handler and stops onMinuteSelected.
        setOnWheelChangeListener { picker, position ->
            if (mOnMinuteSelectedListener != null && picker != null) {
                mOnMinuteSelectedListener!!.onMinuteSelected(position)
            }
        }
    }

    fun setSelectedMinute(minute: Int, smoothScroll: Boolean) {
        // Out-of-range minutes such as 60 are ignored, and setting the current minute again
        // reports nothing.
        setCurrentPosition(minute, smoothScroll)
    }

    fun setOnMinuteSelectedListener(onMinuteSelectedListener: OnMinuteSelectedListener?) {
        mOnMinuteSelectedListener = onMinuteSelectedListener
    }

    interface OnMinuteSelectedListener {
        fun onMinuteSelected(minute: Int)
    }
}
