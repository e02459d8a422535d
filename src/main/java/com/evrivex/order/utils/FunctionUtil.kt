/*
 * Debounce and throttle helpers keep their timer and timestamp in this object, so all callers
 * share one window each.
 */
package com.evrivex.order.utils

import java.util.Timer
import java.util.TimerTask

object FunctionUtil {

    const val DEFAULT_DURATION_TIME = 500L
    /**
     * 防抖
     * @param duration 防抖时间
     * @param doThing 防抖逻辑执行
     */
    var timer: Timer? = null
    /**
     * Each call cancels the pending timer, so only the last call within duration runs, on the
     * Timer's thread; the identity check clears timer only if no newer call replaced it.
     */
    fun debounce(duration:Long = DEFAULT_DURATION_TIME, doThing :()->Unit) {
        timer?.cancel()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    doThing.invoke()
                    if (timer === this@apply) timer = null
                }
            }, duration)
        }
    }

    /**
     * 节流
     * @param duration 节流时间
     * @param continueCall 不执行时的回调
     * @param doThing 节流逻辑实现
     */
    var lastTimeMill = 0L
    fun throttle(duration:Long = DEFAULT_DURATION_TIME, continueCall:(()->Unit)? = null, doThing :()->Unit) {
        val currentTimeMillis = System.currentTimeMillis()
        // Example with 500 ms: after a run at 1000, a call at 1400 goes to continueCall and one at
        // 1501 runs.
        if ((currentTimeMillis - lastTimeMill) > duration) {
            doThing.invoke()
            lastTimeMill = System.currentTimeMillis()
        } else continueCall?.invoke()
    }
}
