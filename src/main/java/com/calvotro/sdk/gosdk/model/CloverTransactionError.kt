package com.calvotro.sdk.gosdk.model

/**
 * A failed card transaction: its code and a readable message.
 */
data class CloverTransactionError(val code: TransactionErrorCode, override val message: String) : Exception(message)
