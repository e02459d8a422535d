/*
 * Carries only the id of the order this update event refers to.
 */
package com.evrivex.order.online.control.event

class EventOrderUpdate(
    val orderId: String
)
