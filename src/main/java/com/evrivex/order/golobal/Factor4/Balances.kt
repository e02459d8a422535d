/*
 * Wraps a nullable list of Balance entries, where null is a separate case from an empty list.
 */
package com.evrivex.order.golobal.Factor4

data class Balances(
	val balance: List<Balance>?
)
