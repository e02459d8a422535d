/*
 * Re-runs a card transaction after the reader reports an incorrect PIN. Each public method shows
 * the incorrect-PIN prompt and, only when the answer is OK, starts a new reader transaction. It
 * then streams the kernel events for the same transaction kind. A GO_ONLINE event is turned into
 * an online authorization call through PaymentTransactions, with the card summary shown when that
 * call is subscribed; every other event passes through unchanged. retryPin builds an
 * OnlineAuthRequest from a CardChargeRequest and writes a new id into a reference the caller owns,
 * while retryPinForPayment forwards fields of a PaymentReversalRequest directly.
 */
package com.calvotro.payment.component

import com.calvotro.common.log.LogFacade
import com.calvotro.payment.app.support.PaymentConverter
import com.calvotro.payment.app.support.PaymentMapper
import com.calvotro.payment.app.support.UiEvents
import com.calvotro.payment.engine.flow.KernelEventSource
import com.calvotro.payment.flow.StoreLoader
import com.calvotro.payment.engine.kernel.AsyncRequestEnvelope
import com.calvotro.payment.engine.kernel.CardOnlineData
import com.calvotro.payment.engine.kernel.GoOnlineMessage
import com.calvotro.payment.kernel.KernelMessage
import com.calvotro.payment.engine.kernel.KernelRequest
import com.calvotro.payment.engine.kernel.OnlineAuthRequest
import com.calvotro.payment.kernel.PaymentPrompt
import com.calvotro.payment.engine.kernel.PromptResult
import com.calvotro.payment.engine.kernel.ReaderOptions
import com.calvotro.payment.engine.kernel.RequestEnvelope
import com.calvotro.payment.engine.kernel.TippableAmount
import com.calvotro.payment.kernel.TransactionKind
import com.calvotro.sdk.RandomIds
import com.calvotro.sdk.v3.payment.client.model.CardErrorCode
import com.calvotro.sdk.v3.payment.client.model.ChargeType
import com.calvotro.sdk.v3.payment.client.model.PaymentReversalRequest
import com.calvotro.sdk.v3.payment.client.model.CardError
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

/**
 * Open and constructor-injected so the flow can be subclassed; no state is kept between calls
 * apart from the per-call counter.
 */
open class PinRetryProcessor @Inject constructor(
    private val eventSource: KernelEventSource,
    private val transactionApi: TransactionApi,
    private val paymentProcessor: PaymentTransactions,
    private val deviceDisplay: UiEvents,
    private val dataSource: StoreLoader
) {

    /**
     * Static helpers, visible to subclasses, that put a kernel request into a synchronous or
     * asynchronous envelope.
     */
    companion object {
        @JvmStatic
        protected fun wrapRequest(request: KernelRequest): RequestEnvelope<KernelRequest> = RequestEnvelope(request)

        @JvmStatic
        protected fun wrapRequestAsync(request: KernelRequest): AsyncRequestEnvelope<KernelRequest> = AsyncRequestEnvelope(request)
    }

    /**
     * The caller's retryCount reference is overwritten on each GO_ONLINE event, so after the
     * online call the caller can read the id that was sent. The retry amount falls back to
     * request.b() whenever retryAmountTendered is null.
     */
    fun retryPin(
        request: CardChargeRequest,
        retryCount: AtomicReference<String>,
        retryAmountTendered: Long?,
        kind: TransactionKind,
        callback: ReaderOptions,
        tippableAmount: TippableAmount? = null,
        extra: String? = null
    ): Observable<KernelMessage> {
        val counter = AtomicInteger(1)
        // Nothing happens until subscription; then the incorrect-PIN prompt is shown and each
        // answer it delivers drives the chain below.
        return Observable.create<PromptResult> { emitter ->
            emitIncorrectPin(emitter)
        }.flatMap({ result ->
            if (result.status() == PromptResult.Status.OK) {
                // concatWith subscribes to the kernel event stream only after the
                // start-transaction source completes, so events for this kind are observed after
                // the new transaction has been started.
                transactionApi.startTransaction(
                    retryAmountTendered ?: request.b(), kind,
                    callback.entryModes(), callback.cardTypes(), callback.readerSettings(), false
                )
                    .toObservable()
                    .concatWith(eventSource.observe(kind))
            } else {
                // A non-OK answer, such as a cancel, produces no events for that answer.
                Observable.empty()
            }
        })
            .flatMap({ eventBase ->
                LogFacade.logInfo(PinRetryProcessor::class.java, "Retry Pin Events$eventBase")
                // Only GO_ONLINE needs a host round trip; other prompts are returned to the
                // subscriber as they arrived.
                when (eventBase.type()) {
                    PaymentPrompt.GO_ONLINE -> {
                        // The id is stored before the request is built because the request reads
                        // it back through retryCount.get().
                        retryCount.set(RandomIds.newId())
                        val goOnlinePrompt = (eventBase as GoOnlineMessage).data()
                        // Only card data of this kind carries the tippable amount
                        (goOnlinePrompt as? CardOnlineData)?.setTippableAmount(tippableAmount)

                        val cardSummary = PaymentMapper.toCardSummary(goOnlinePrompt)
                        // blockingGet holds the current thread until the store load finishes; the
                        // resulting map feeds the store entries below.
                        val builder = dataSource.load().map { it.toMap() }.blockingGet()

                        // Amount example: with retryAmountTendered null, the value of request.b()
                        // is used here; with 500, 500 is used.
                        val payment = OnlineAuthRequest(
                            request.a(),
                            retryCount.get(), retryAmountTendered ?: request.b(), goOnlinePrompt
                        )
                            .apply {
                                serverId(retryAmountTendered)
                                accountId(request.f())
                                cardInfo(PaymentConverter.toCardInfo(request.g()))
                                // Set to true only when the charge type is AUTH; every other type
                                // gives false.
                                auth(request.i() == ChargeType.AUTH)
                                terminalAction(request.l())
                                order(request.k())
                                tenderId(PaymentMapper.mapTenderId(request.m()))
                                ecom(request.i() == ChargeType.CASH_ADVANCE)
                                // Stays null when request.u() is null, because the safe call skips
                                // the conversion.
                                ci(
                                    request.u()?.run {
                                        PaymentConverter.toCustomerIdentification(this)
                                    }
                                )
                                storeData(
                                    PaymentMapper.mapStoreData(
                                        request,
                                        goOnlinePrompt,
                                        PaymentMapper.mapStoreEntries(builder)
                                    )
                                )
                                hybridHost(PaymentMapper.mapHybridHost(request.r()))
                            }

                        // The card summary is shown at subscription time, before any host response
                        // arrives.
                        paymentProcessor.sendOnline(payment)
                            .doOnSubscribe { deviceDisplay.showCardSummary(cardSummary) }
                            .flatMapObservable { response ->
                                counter.incrementAndGet()
                                // The single response becomes a one-item stream so it can be
                                // merged with the pass-through events.
                                Observable.just(response)
                            }
                    }

                    else -> Observable.just(eventBase)
                }
            }).retryWhen { errors ->
                errors.flatMap { error -> Observable.error<Any>(error) }
            }
    }

    /**
     * Follows the same prompt, start and event path as retryPin, but does not touch any
     * caller-supplied id.
     */
    fun retryPinForPayment(
        payment: PaymentReversalRequest,
        kind: TransactionKind,
        callback: ReaderOptions
    ): Observable<KernelMessage> {
        val counter = AtomicInteger(1)
        return Observable.create<PromptResult> { emitter ->
            emitIncorrectPin(emitter)
        }.flatMap({ result ->
            if (result.status() == PromptResult.Status.OK) {
                // payment.e() takes the place that retryPin fills with the retry amount.
                transactionApi.startTransaction(
                    payment.e(), kind,
                    callback.entryModes(), callback.cardTypes(), callback.readerSettings(), false
                )
                    .toObservable()
                    .concatWith(eventSource.observe(kind))
            } else {
                Observable.empty()
            }
        })
            .flatMap({ eventBase ->
                LogFacade.logInfo(PinRetryProcessor::class.java, "Retry Pin Events$eventBase")
                when (eventBase.type()) {
                    PaymentPrompt.GO_ONLINE -> {
                        val onlineMessage = eventBase as GoOnlineMessage
                        // The same GO_ONLINE data is used for both the summary display and the
                        // online call.
                        val cardSummary = PaymentMapper.toCardSummary(onlineMessage.data())
                        // Loaded for its side effects only; the result is not used here
                        dataSource.load().map { it.toMap() }.blockingGet()

                        // A null payment.g() is sent as false.
                        paymentProcessor.sendOnlinePayment(
                            payment.a(),
                            payment.e(),
                            payment.b(),
                            payment.g() ?: false,
                            onlineMessage.data(),
                            payment.i(),
                            payment.j(),
                            payment.k()
                        )
                            .doOnSubscribe { deviceDisplay.showCardSummary(cardSummary) }
                            .flatMapObservable { response ->
                                counter.incrementAndGet()
                                Observable.just(response)
                            }
                    }

                    else -> Observable.just(eventBase)
                }
            }).retryWhen { errors ->
                errors.flatMap { error -> Observable.error<Any>(error) }
            }
    }

    // Shows the incorrect PIN prompt and emits the user's answer
    private fun emitIncorrectPin(emitter: ObservableEmitter<PromptResult>) {
        // The error pairs the INCORRECT_PIN code with a message key that the display layer
        // resolves.
        val error = CardError().withCode(CardErrorCode.INCORRECT_PIN).withMessage("INCORRECT_PIN_TRY_AGAIN")
        // The callback may fire more than once, and each answer is emitted as a separate item.
        deviceDisplay.showCardError(error) { result -> emitter.onNext(result) }
    }
}
