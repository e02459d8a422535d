package com.calvotro.payment.charge.flow

// Reports a charge's error to the transaction API.
internal class ErrorReportStep(private val processor: TransactionServiceBinder) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(error: Any?): Any? {
        processor.transactionApi.onError(error as Throwable)
        return Unit
    }
}
