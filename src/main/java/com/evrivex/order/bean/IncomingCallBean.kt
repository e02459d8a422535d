/*
 * Wraps a caller event with answer flags and a hang-up check.
 */
package com.evrivex.order.bean

import com.evrivex.order.event.CallerEvent

class IncomingCallBean(
    var caller: CallerEvent,
    private val isMockHangUp: Boolean = false
) {
    var isReceived: Boolean = false//是否已经检测到接聽
    var isTaked: Boolean = false //是否已经检测到接聽或者拒绝

    fun isHangup(): Boolean {
        return if (isMockHangUp) {
            // Mocked: counts as hung up 30000 ms after createAt.
            System.currentTimeMillis() > caller.createAt + 30000
        } else {
            caller.isHangUp
        }
    }

}
