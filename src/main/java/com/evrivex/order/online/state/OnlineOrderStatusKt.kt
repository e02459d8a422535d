/*
 * Looks up an order status by code and returns All when no constant matches, so "99" gives All.
 */
@file:JvmName("OnlineOrderStatusKt")

package com.evrivex.order.online.state

fun getOrderStatus(status: String): OnlineOrderStatus = OnlineOrderStatus.values().find {
    it.status == status
} ?: OnlineOrderStatus.All
