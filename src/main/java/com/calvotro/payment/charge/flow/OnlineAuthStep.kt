/*
 * Runs the online authorization once the reader's host response has been sent. It loads the reader
 * configuration, lets PinPairStep produce the (tip, additional data) pair, and hands that pair to
 * an AuthRequestSender built from the same shared references. The emitted element itself is only
 * type-checked. The GO_ONLINE message and its card data come from the constructor.
 */
package com.calvotro.payment.charge.flow

import com.calvotro.payment.reader.model.CardDetails
import com.calvotro.payment.reader.model.CardTransactionData
import com.calvotro.payment.reader.model.PinRequiredMessage
import com.calvotro.payment.reader.model.ReaderMessage
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

internal class OnlineAuthStep(
    private val processor: TransactionServiceBinder,
    private val request: CardChargeRequest,
    private val transactionId: AtomicReference<String>,
    private val cardDetails: AtomicReference<CardDetails>,
    private val cardData: CardTransactionData,
    private val onlineMessage: ReaderMessage,
    private val pinPadType: AtomicReference<String>,
    private val tipAmount: AtomicLong,
    private val pinRequest: AtomicReference<PinRequiredMessage>,
    private val subscribed: AtomicBoolean
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(message: Any?): Any? {
        // A non-ReaderMessage input throws ClassCastException here.
        message as ReaderMessage
        val readerConfig = processor.settings.readerConfig()
        val pairStep = PinPairStep(request, processor)
        val tipAndData = readerConfig.flatMap { pairStep.invoke(it) as SingleSource<Pair<*, *>> }
        val sender = AuthRequestSender(
            transactionId = transactionId,
            cardDetails = cardDetails,
            cardData = cardData,
            request = request,
            onlineMessage = onlineMessage,
            pinPadType = pinPadType,
            processor = processor,
            tipAmount = tipAmount,
            pinRequest = pinRequest,
            subscribed = subscribed
        )
        // The one pair the Single yields becomes the sender's observable of reader events merged
        // with the authorization response.
        return tipAndData.flatMapObservable { sender.invoke(it) as ObservableSource<ReaderMessage> }
    }
}
