/*
 * Carries only the id of a new order as event payload.
 */
package com.evrivex.order.online.control.event

class EventNewOrder(
    val orderId: String
)
