/*
 * Returns a new random UUID string on each call, for use as an identifier.
 */
package com.evrivex.order.utils

import java.util.UUID

object IdUtil {
    fun generateId(): String = UUID.randomUUID().toString()
}
