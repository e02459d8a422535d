/*
 * Event carrying an order type as a plain Int; the companion defines three codes, 1 to 3.
 */
package com.evrivex.order.event

/**
 * 切换订单类型事件通知
 */
class SwitchOrderEvent(
        val type: Int
) {
    companion object {
        const val ORDER_POS: Int = 0x1
        const val ORDER_ONLINE: Int = 0x2
        const val ORDER_CREDIT_CARD: Int = 0x3
    }
}
