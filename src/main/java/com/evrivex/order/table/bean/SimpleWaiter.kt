package com.evrivex.order.table.bean

/**
 * The waiter an order or a gift-card sale is booked to: the staff account's id and name.
 */
data class SimpleWaiter(val id: String, val name: String)
