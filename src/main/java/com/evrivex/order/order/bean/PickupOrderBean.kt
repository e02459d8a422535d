/*
 * A pickup list row that wraps an order with its selection flag, formatted call count, wait-time
 * text and overtime flag.
 */
package com.evrivex.order.order.bean

import com.evrivex.order.bean.order.OrderBean

data class PickupOrderBean(var isCheck: Boolean = false,
                           val orderBean: OrderBean,
                           var pickupCount: String,
                           val waitTime: String,
                           val isOverTime: Boolean) {
}
