package com.calvotro.payment.kernel

/**
 * The result of a pre-authorization, with the amount held.
 */
class PreauthResult(paymentId: String?, responseCode: String?, val amount: Long) : TransactionResult(paymentId, responseCode)
