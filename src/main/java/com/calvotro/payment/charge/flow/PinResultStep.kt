package com.calvotro.payment.charge.flow

import com.calvotro.common.log.LogFacade
import com.calvotro.payment.reader.model.PinRequiredMessage
import com.calvotro.payment.reader.model.ReaderMessage
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

// Passes the reader's messages on once a PIN was asked for; the PIN request and PIN pad type stay stored for the
// authorization that follows.
internal class PinResultStep(
    private val processor: TransactionServiceBinder,
    private val request: CardChargeRequest,
    private val pinPadType: AtomicReference<String>,
    private val tipAmount: AtomicLong,
    private val pinRequest: AtomicReference<PinRequiredMessage>
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(message: Any?): Any? {
        val readerMessage = message as ReaderMessage
        if (pinRequest.get() != null) {
            LogFacade.logInfo(processor.javaClass, "After PIN on %s pad: %s (charge %s, tip %d)",
                pinPadType.get(), readerMessage.type(), request.a(), tipAmount.get())
        }
        return Observable.just(readerMessage)
    }
}
