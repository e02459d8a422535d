package com.evrivex.order.event

/**
 * 支付停留 自动退出事件 kiosk
 */
data class OrderAutoExitEvent(val type: Int) {

    /**
     * Starts empty, not null, yet may be set to null; outside equals, hashCode and copy.
     */
    var tableOrderId: String? = ""
}
