package com.evrivex.order.online.control.event

/**
 * 进入支付页面
 */
class EventToPay(
    val orderId: String,
    val fromTable: Boolean = false,
)
