/*
 * Carries the full detail of an online order for cancellation events.
 */
package com.evrivex.order.online.control.event

import com.evrivex.order.online.bean.OnlineOrderDetail

class EventOnlineOrderCancel (
    val order: OnlineOrderDetail
)
