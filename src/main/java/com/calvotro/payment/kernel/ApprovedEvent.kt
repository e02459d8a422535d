package com.calvotro.payment.kernel

/**
 * The transaction was approved, with its result.
 */
class ApprovedEvent(result: TransactionResult?) : ResultEvent<TransactionResult>(result, ReaderEventType.APPROVED)
