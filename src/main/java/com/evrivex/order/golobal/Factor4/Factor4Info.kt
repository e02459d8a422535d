/*
 * Pairs a card number with an amount due, both kept as unparsed Strings.
 */
package com.evrivex.order.golobal.Factor4

data class Factor4Info(
	val cardNumber: String,
	val amountDue: String
)
