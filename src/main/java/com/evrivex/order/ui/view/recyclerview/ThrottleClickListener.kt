/*
 * Drops clicks that arrive less than interval milliseconds after the last accepted one, using
 * wall-clock time; the first click always passes because lastClickTime starts at 0.
 */
package com.evrivex.order.ui.view.recyclerview

import android.view.View

class ThrottleClickListener(
    private val interval: Long = 500L, // 节流间隔，默认500毫秒
    private val block: (View) -> Unit // 点击事件处理回调
) : View.OnClickListener {

    /**
     * Kept per instance, so one listener set on several views throttles them together.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= interval) {
            lastClickTime = currentTime
            block(v) // 执行点击事件
        }
    }
}
