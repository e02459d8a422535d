/*
 * Checks that the AM/PM wheel turns by touch and by code, with 0 for AM and 1 for PM. The picker
 * is laid out and dragged, then set with setAMPM, and each time its current position and the
 * values its listener reported are compared.
 */
package com.evrivex.order.thired.datepicker.time

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AMPMPickerTest {

    /**
     * Sends one down, move and up gesture at x 10, with events 10 ms apart. Only the y value
     * changes, and the up event lands where the move ended.
     */
    private fun drag(view: View, fromY: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, fromY, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10f, toY, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10f, toY, 0))
    }

    @Test
    fun draggingTheWheelUpSelectsPmAndSettingItBackSelectsAm() {
        val picker = AMPMPicker(RuntimeEnvironment.getApplication())
        picker.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Measuring and laying out give the wheel a height. Without them measuredHeight stays 0,
        // and so would row below.
        picker.layout(0, 0, picker.measuredWidth, picker.measuredHeight)
        val picked = mutableListOf<Int>()
        picker.setOnAMPMSelectedListener(object : AMPMPicker.OnAMPMSelectedListener {
            override fun onAMPMSelected(ap: Int) {
                picked.add(ap)
            }
        })

        // Dragging up by more than half a row turns the wheel on by one item, to PM.
        picker.setCyclic(false)
        // The height is split into five rows. At 500 px a row is 100, so the drag runs from y 300
        // to 150, which is 150 px upward.
        val row = picker.measuredHeight / 5f
        drag(picker, row * 3, row * 1.5f)
        assertEquals(1, picker.currentPosition)
        assertEquals(listOf(1), picked)

        // Setting the value by code also reaches the listener, so picked gets 0 after the 1 from
        // the drag.
        picker.setAMPM(0)
        assertEquals(0, picker.currentPosition)
        assertEquals(listOf(1, 0), picked)
    }
}
