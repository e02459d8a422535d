package com.evrivex.order.table.bean

/**
 * The staff member a record is taken under.
 */
data class SimpleWaiter(val id: String, val name: String)
