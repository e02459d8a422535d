/*
 * Pairs a total count with a list of RTip entries.
 */
package com.evrivex.order.bean

data class RTipsResult(
        val total: Int,
        val rtips: List<RTip>
)
