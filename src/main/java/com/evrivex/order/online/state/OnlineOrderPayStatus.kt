/*
 * Lists payment states keyed by string codes "1" through "7", in declaration order.
 */
package com.evrivex.order.online.state

enum class OnlineOrderPayStatus(val status: String, val text: String) {
    UNPAID("1", ""),
    PAID("2", ""),
    REFUND_PROGRESS("3", ""),
    PARTIAL_REFUND("4", ""),
    ALL_REFUND("5", ""),
    FAILURE("6", ""),
    PARTIAL_PAID("7", "")
}
