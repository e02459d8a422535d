package com.calvotro.payment.kernel

/**
 * The result of a balance check, with the card's balance.
 */
class BalanceResult(paymentId: String?, responseCode: String?, val balance: Long?) : TransactionResult(paymentId, responseCode)
