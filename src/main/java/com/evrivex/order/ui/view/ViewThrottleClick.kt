/*
 * Drops clicks that arrive too soon after the last accepted one, for a single view or for adapter
 * items. Each call keeps its own last-click time inside the listener it installs. Calling it again
 * replaces that listener and starts from zero.
 */
package com.evrivex.order.ui.view

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.concurrent.TimeUnit

/**
 * 防止连续点击事件
 */
fun View.setThrottleClickListener(interval: Long = 500L, unit: TimeUnit = TimeUnit.MILLISECONDS, clickListener: ((View) -> Unit)) {
    var lastClickTime: Long = 0
    setOnClickListener {
        if (interval > 0) {
            val currentClickTime = System.currentTimeMillis()
            // The interval is converted to milliseconds first. With 500 ms, a click at 1200 after
            // one accepted at 1000 is dropped, and one at 1500 passes.
            if (currentClickTime - lastClickTime >= unit.toMillis(interval)) {
                lastClickTime = currentClickTime
                clickListener(it)
            }
        } else {
            clickListener(it)
        }
    }
}

fun <T> BaseQuickAdapter<T, *>.setThrottleItemClickListener(interval: Long = 500L, unit: TimeUnit = TimeUnit.MILLISECONDS, clickListener: ((View, Int) -> Unit)) {
    var lastClickTime: Long = 0
    setOnItemClickListener { adapter, view, position ->
        val currentClickTime = System.currentTimeMillis()
        // There is no zero-interval branch here. With an interval of 0 the test passes whenever
        // the clock has not moved backwards.
        if (currentClickTime - lastClickTime >= unit.toMillis(interval)) {
            lastClickTime = currentClickTime
            clickListener(view, position)
        }
    }
}
