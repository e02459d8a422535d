/*
 * Holds one payment result whose nine fields are all nullable, so any section, including the error
 * message, may be absent.
 */
package com.evrivex.order.golobal.Factor4

data class Factor4PayResult(
    val amountRemaining: String?,
    val balances: Balances?,
    val customerInfo: CustomerInfo?,
    val expirationDate: String?,
    val hostMessage: String?,
    val identification: Identification?,
    val printCodes: PrintCodes?,
    val standardHeader: StandardHeader?,
    val errorMessage: ErrorMessage?
)
