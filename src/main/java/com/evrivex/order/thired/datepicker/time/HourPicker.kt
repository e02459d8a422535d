package com.evrivex.order.thired.datepicker.time

import android.content.Context
import android.util.AttributeSet

import com.evrivex.order.thired.datepicker.WheelPicker

/**
 * Hour wheel 00-23 (its layouts show no AM/PM beside it); the position is the hour of day.
 */
class HourPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WheelPicker<String>(context, attrs, defStyleAttr) {

    init {
        itemMaximumWidthText = "00"
        setDataList((0..23).map { String.format("%02d", it) })
    }
}
