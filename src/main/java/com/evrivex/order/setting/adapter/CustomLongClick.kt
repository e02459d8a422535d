/*
 * Makes a view tell a tap from a long press by its own delay: a runnable posted on touch down
 * performs a long click once the delay passes. Touch up before that performs a normal click
 * instead. Each call sets its own touch listener with its own state.
 */
package com.evrivex.order.setting.adapter

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

fun View.enableCustomLongPressDelay(delayMillis: Long = 1000) {
    val handler = Handler(Looper.getMainLooper())
    var longPressRunnable: Runnable? = null
    // Set by the runnable, so that touch up does not also perform a click after a long click has
    // already fired.
    var isLongPressTriggered = false

    this.setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isLongPressTriggered = false
                longPressRunnable = Runnable {
                    isLongPressTriggered = true
                    v.performLongClick()
                }
                handler.postDelayed(longPressRunnable!!, delayMillis)
            }
            MotionEvent.ACTION_UP -> {
                // Removing the callback here stops a release before the delay from still
                // triggering a long click later.
                handler.removeCallbacks(longPressRunnable!!)
                if (!isLongPressTriggered) {
                    v.performClick()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture drops the pending long press and performs no click.
                handler.removeCallbacks(longPressRunnable!!)
            }
            else -> return@setOnTouchListener false
        }
        return@setOnTouchListener true  // 消费事件
    }
}
