/*
 * Runs when the authorization is subscribed: sets the shared flag other steps can read, then logs
 * how the stored card was read.
 */
package com.calvotro.payment.charge.flow

import com.calvotro.common.log.LogFacade
import com.calvotro.payment.reader.model.CardDetails
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

// Marks the authorization as sent once it is subscribed.
internal class AuthSubscribeStep(
    private val subscribed: AtomicBoolean,
    private val processor: TransactionServiceBinder,
    private val cardDetails: AtomicReference<CardDetails>
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(disposable: Any?): Any? {
        subscribed.set(true)
        // With no card details stored, null is logged as the entry.
        LogFacade.logInfo(processor.javaClass, "Authorizing the card read by %s", cardDetails.get()?.entry)
        return Unit
    }
}
