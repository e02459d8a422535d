/*
 * Pairs a ticket number with a sort value, and both default to null.
 */
package com.evrivex.enginelib.business.bean

data class OrderSortBean(
    val ticketNum: String? = null,
    val orderSort: Int? = null,
)
