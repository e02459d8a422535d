/*
 * Sealed event type whose single object signals that products need updating.
 */
package com.evrivex.order.event

sealed class ProductEvent {


    /*菜品改变事件*/
    object ProductNeedUpdateEvent : ProductEvent()
}
