/*
 * Maps the two refund kinds, VOID and REFUND, to integer codes 1 and 2.
 */
package com.evrivex.order.online.state

enum class OnlineRefundType(val type: Int) {
    VOID(1),
    REFUND(2)
}
