package com.calvotro.payment.charge.flow

import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest
import io.reactivex.Completable
import java.util.concurrent.atomic.AtomicReference

// Tears the reader down after a failed charge (voiding when the error calls for it), forgets the PIN pad type, and
// passes the error on.
internal class ErrorRecoveryStep(
    private val processor: TransactionServiceBinder,
    private val pinPadType: AtomicReference<String>,
    private val request: CardChargeRequest
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(error: Any?): Any? {
        val throwable = error as Throwable
        pinPadType.set(null)
        return processor.cancelPaymentFlow(throwable, request.s()?.getPaymentId(), request).andThen(Completable.error(throwable))
    }
}
