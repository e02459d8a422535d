package com.evrivex.order.online.control.event

/**
 * 进入POS
 */
class OnlineToPos(
    val orderId: String,
    val fromTable: Boolean = false,
)
