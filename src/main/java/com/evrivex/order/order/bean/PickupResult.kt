/*
 * Outcome wrapper holding a success flag, optional data, and a message that defaults to empty.
 */
package com.evrivex.order.order.bean

data class PickupResult<out T>(
    val success: Boolean,
    val data: T? = null,
    val msg: String=""
)
