/*
 * Enum of the order sections a change can refer to, plus a NONE value.
 */
package com.evrivex.order.order.util

enum class OrderChangePart{
    NONE,
    GUEST_INFO,
    GOODS_INFO,
    ORDER_INFO,

}
