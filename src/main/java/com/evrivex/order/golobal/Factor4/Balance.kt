/*
 * Holds one balance entry as four Strings, with no numeric parsing done here.
 */
package com.evrivex.order.golobal.Factor4

data class Balance(
	val amount: String,
	val difference: String,
	val exchangeRate: String,
	val valueCode: String
)
