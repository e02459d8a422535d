/*
 * Pairs refund status codes "1" to "3" with string resource ids for their display labels.
 */
package com.evrivex.order.online.state

import com.evrivex.order.R

enum class OnlineOrderRefundStatus(val status: String, val text: Int) {
    REFUND_PARTIAL("1", R.string.refund_partial),
    REFUND_FULL("2", R.string.refund_full),
    REFUND_FAILED("3", R.string.refund_failed)
}
