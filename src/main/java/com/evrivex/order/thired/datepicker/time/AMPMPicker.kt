/*
 * Shows a two-item AM/PM wheel and passes the selected index to one optional listener. The list is
 * fixed at construction, and the setters only move the wheel to an index.
 */
package com.evrivex.order.thired.datepicker.time

import android.content.Context
import android.util.AttributeSet

import com.evrivex.order.thired.datepicker.WheelPicker

class AMPMPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WheelPicker<String>(context, attrs, defStyleAttr) {
    private var mOnAMPMSelectedListener: OnAMPMSelectedListener? = null

    init {
        itemMaximumWidthText = "AM"
        updateHour()
        setOnWheelChangeListener { picker, position ->
            if (mOnAMPMSelectedListener != null && picker != null) {
                mOnAMPMSelectedListener!!.onAMPMSelected(position)
            }
        }
    }

    private fun updateHour() {
        // List order defines the index: 0 is AM and 1 is PM, both for setAMPM and for the
        // listener.
        setDataList(listOf("AM", "PM"))
    }

    fun setAMPM(ampm: Int) {
        setSelectedAMPM(ampm, false)
    }

    fun setSelectedAMPM(ampm: Int, smootScroll: Boolean) {
        setCurrentPosition(ampm, smootScroll)
    }

    fun setOnAMPMSelectedListener(onAMPMSelectedListener: OnAMPMSelectedListener?) {
        mOnAMPMSelectedListener = onAMPMSelectedListener
    }

    interface OnAMPMSelectedListener {
        fun onAMPMSelected(ap: Int)
    }
}
