/*
 * Builds and sends the online authorization for a card that went online, taking a (tip, additional
 * data) pair produced earlier in the flow. Before any subscription it writes a fresh transaction
 * id, the card details and, when present, the tip into the shared references that later steps
 * read. AuthResponseStep turns the authorization response into a ReaderMessage. That response is
 * merged with the live stream of reader events, so subscribers see both in arrival order.
 */
package com.calvotro.payment.charge.flow

import com.calvotro.common.log.LogFacade
import com.calvotro.core.api.payments.CashAdvanceCustomerIdentification
import com.calvotro.payment.charge.mapper.ChargeRequestMapper
import com.calvotro.payment.charge.mapper.TransactionMapper
import com.calvotro.payment.reader.model.AuthorizationRequest
import com.calvotro.payment.reader.model.CardDetails
import com.calvotro.payment.reader.model.CardTransactionData
import com.calvotro.payment.reader.model.GoOnlineMessage
import com.calvotro.payment.reader.model.PinRequiredMessage
import com.calvotro.payment.reader.model.ReaderMessage
import com.calvotro.sdk.RandomIds
import com.calvotro.sdk.v3.payment.client.model.ChargeType
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

internal class AuthRequestSender(
    private val transactionId: AtomicReference<String>,
    private val cardDetails: AtomicReference<CardDetails>,
    private val cardData: CardTransactionData,
    private val request: CardChargeRequest,
    private val onlineMessage: ReaderMessage,
    private val pinPadType: AtomicReference<String>,
    private val processor: TransactionServiceBinder,
    private val tipAmount: AtomicLong,
    private val pinRequest: AtomicReference<PinRequiredMessage>,
    private val subscribed: AtomicBoolean
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val result = value as Pair<*, *>
        // A new id is generated on every invocation, so each call replaces the id stored by the
        // previous one.
        transactionId.set(RandomIds.newId())
        cardDetails.set(TransactionMapper.toCardDetails(cardData))
        // A null tip leaves tipAmount at whatever value it already held rather than resetting it.
        val tip = result.first as Long?
        if (tip != null) {
            tipAmount.set(tip)
        }
        val onlineData = (onlineMessage as GoOnlineMessage).transactionData()
        val attributes = TransactionMapper.toPaymentAttributes(
            request,
            onlineData,
            TransactionMapper.toAdditionalData(result.second as Map<*, *>?)
        )
        // The attribute is sent only when some step has stored a pin pad type, such as
        // ResponseRouter on a PIN_REQUIRED message.
        if (pinPadType.get() != null) {
            attributes.updatePinPadType(pinPadType.get())
            LogFacade.logInfo(processor.javaClass, "Send pin_pad_type payment attribute value=${attributes.pinPadType()}")
        }
        // Subscription to reader events happens on the io scheduler rather than on the thread that
        // subscribes to the merged result.
        val readerEvents = processor.gateway.readerEvents().toObservable().subscribeOn(Schedulers.io())
        val api = processor.transactionApi
        val externalId = request.a()
        val id: String = transactionId.get()
        val amount: Long = request.b()
        val authRequest = AuthorizationRequest(externalId, id, amount, cardData).apply {
            setTipAmount(result.first as Long?)
            setTaxAmount(request.f())
            setTipMode(ChargeRequestMapper.toTipMode(request.g()))
            // The auth-only and cash-advance flags derive from the same charge type compared with
            // two different values, so at most one of them is true.
            setAuthOnly(request.i() == ChargeType.AUTH)
            // Offline is allowed only when both request flags are true.
            setAllowOffline(request.A() && request.t())
            setExternalReference(request.l())
            setNote(request.k())
            setPaymentAttributes(attributes)
            val cashAdvanceInfo = request.u()
            // When u() returns null, the customer identification is set to null.
            val identification: CashAdvanceCustomerIdentification? = if (cashAdvanceInfo != null) {
                ChargeRequestMapper.toCustomerIdentification(cashAdvanceInfo)
            } else {
                null
            }
            setCustomerIdentification(identification)
            setCashAdvance(request.i() == ChargeType.CASH_ADVANCE)
            setTransactionSettings(TransactionMapper.toTransactionSettings(request.r()))
            setOrderId(request.v())
            setSkipConfirmation(request.y())
        }
        val authorizationResponse = api.authorize(authRequest)
        val toMessage = AuthResponseStep(processor, pinRequest)
        // mergeWith interleaves the two streams as items arrive. It completes only when both
        // complete, and it fails as soon as either fails.
        val merged = readerEvents.mergeWith(authorizationResponse.map { toMessage.invoke(it) as ReaderMessage })
        val onSubscribe = AuthSubscribeStep(subscribed, processor, cardDetails)
        // AuthSubscribeStep runs on each subscription to the merged stream, with the shared
        // subscribed flag and card details.
        return merged.doOnSubscribe { onSubscribe.invoke(it) }
    }
}
