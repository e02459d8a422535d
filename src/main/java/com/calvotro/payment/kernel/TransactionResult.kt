package com.calvotro.payment.kernel

/**
 * The result of a reader transaction: the payment it made and the host's response code.
 */
open class TransactionResult(val paymentId: String?, val responseCode: String?)
