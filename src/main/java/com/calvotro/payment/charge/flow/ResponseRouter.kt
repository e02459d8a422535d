/*
 * Routes each reader message during a charge by type. A PIN request starts PIN entry, and a
 * go-online message sends a host response and then online authorization. Offline decisions become
 * errors, and all other messages pass through unchanged. Writes to the shared references happen
 * when invoke runs, before anything subscribes, so later steps such as ApprovalHandler and
 * AuthRequestSender can read them. Errors returned here travel out of ChargeFlow's flatMap to its
 * recovery step.
 */
package com.calvotro.payment.charge.flow

import com.calvotro.payment.charge.mapper.ChargeRequestMapper
import com.calvotro.payment.charge.mapper.TransactionMapper
import com.calvotro.payment.reader.error.DeclinedException
import com.calvotro.payment.reader.error.ReaderFlowException
import com.calvotro.payment.reader.model.CardDetails
import com.calvotro.payment.reader.model.GoOnlineMessage
import com.calvotro.payment.reader.model.HostResponseData
import com.calvotro.payment.reader.model.MessageType
import com.calvotro.payment.reader.model.PaymentUpdate
import com.calvotro.payment.reader.model.PinRequiredMessage
import com.calvotro.payment.reader.model.ReaderMessage
import com.calvotro.payment.reader.model.ResponseStatus
import com.calvotro.payment.reader.model.ResultCode
import com.calvotro.sdk.v3.payment.client.model.ChargeType
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest
import com.calvotro.sdk.v3.payments.PendingCardPayment
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

internal class ResponseRouter(
    private val pinPadType: AtomicReference<String>,
    private val processor: TransactionServiceBinder,
    private val pinRequest: AtomicReference<PinRequiredMessage>,
    private val request: CardChargeRequest,
    private val authResult: AtomicReference<PaymentUpdate>,
    private val transactionId: AtomicReference<String>,
    private val cardDetails: AtomicReference<CardDetails>,
    private val tipAmount: AtomicLong,
    private val subscribed: AtomicBoolean
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(message: Any?): Any? {
        val readerMessage = message as ReaderMessage
        val observable: Observable<*>
        when (readerMessage.type()) {
            MessageType.PIN_REQUIRED -> {
                // The pin pad type is captured when the PIN prompt arrives and is later added to
                // the authorization's payment attributes.
                pinPadType.set(processor.pinPadType)
                val pin = readerMessage as PinRequiredMessage
                // The PIN request is kept in the reference that the authorization response and PIN
                // result steps are also given.
                pinRequest.set(pin)
                val pinPad = processor.transactionApi
                val amount: Long = request.b()
                // The PIN amount is the total that TransactionMapper.totalAmount forms from b()
                // and e(), not b() alone.
                val total = TransactionMapper.totalAmount(amount, request.e())
                val type: ChargeType = request.i()
                observable = pinPad.requestPin(
                    total,
                    ChargeRequestMapper.toTransactionKind(type),
                    pin.pinBlockFormat(),
                    pin.accountNumber(),
                    pin.keyIndex(),
                    pin.remainingAttempts()
                ).toObservable()
            }
            MessageType.GO_ONLINE -> {
                val cardData = (readerMessage as GoOnlineMessage).transactionData()
                // A payment update is prepared only when z() is true. ApprovalHandler skips its
                // payment update while authResult is null.
                if (request.z()) {
                    val payment: PendingCardPayment = request.s()
                    authResult.set(TransactionMapper.toPaymentUpdate(payment, cardData))
                }
                // The host response is sent before authorization starts, and each element the
                // gateway emits for it triggers one OnlineAuthStep run.
                val hostResponses = processor.gateway.sendHostResponse(
                    processor.createHostResponse(ResponseStatus.NA, HostResponseData("Z3"))
                )
                val onlineStep = OnlineAuthStep(
                    processor = processor,
                    request = request,
                    transactionId = transactionId,
                    cardDetails = cardDetails,
                    cardData = cardData,
                    onlineMessage = readerMessage,
                    pinPadType = pinPadType,
                    tipAmount = tipAmount,
                    pinRequest = pinRequest,
                    subscribed = subscribed
                )
                observable = hostResponses.flatMap { onlineStep.invoke(it) as ObservableSource<ReaderMessage> }
            }
            MessageType.DECLINED_OFFLINE -> {
                // An offline decline becomes a DeclinedException with the try-again result code,
                // ending this message's stream with an error.
                observable = Observable.error<ReaderMessage>(
                    DeclinedException(ResultCode.x13_TRY_AGAIN.code(), "Offline Declined")
                )
            }
            MessageType.APPROVED_OFFLINE -> {
                // Offline approval is not accepted in this flow and fails the stream.
                observable = Observable.error<ReaderMessage>(ReaderFlowException("Cannot Approve Offline"))
            }
            else -> {
                // All other types, APPROVED included, are re-emitted unchanged for the next step.
                observable = Observable.just(readerMessage)
            }
        }
        return observable
    }
}
