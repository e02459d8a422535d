/*
 * Data-class event wrapping the new order, which defaults to null.
 */
package com.evrivex.order.event

import com.evrivex.order.bean.order.OrderBean

data class OrderChangeEvent(val newOrder: OrderBean? = null)
