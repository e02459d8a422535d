/*
 * Finds the pay status for a code and falls back to All when no constant matches.
 */
@file:JvmName("OnlinePayKt")

package com.evrivex.order.online.state

fun getPayStatus(status: String): OnlinePayStatus = OnlinePayStatus.values().find {
    it.status == status
} ?: OnlinePayStatus.All
