/*
 * A check ends as the shared Success object or as Failed with code and message id.
 */
package com.evrivex.order.common.state.order

/**
 * 订单结果校验状态
 */
sealed class OrderCheckResult {
    object Success : OrderCheckResult()
    class Failed(val code: Int = 0, val messageId: Int) : OrderCheckResult()
}
