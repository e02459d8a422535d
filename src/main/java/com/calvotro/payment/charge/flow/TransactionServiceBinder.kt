/*
 * Serves the card-payment remote interface by turning each asynchronous request into an RxJava
 * chain that is subscribed at once, with its subscription kept in disposables; results reach the
 * client through listeners, mostly the one handed to uiEvents. Reader flows share one shape:
 * start() on gatewayProvider(), a read through the reader or transactionApi, PaymentService work
 * per event or read result, then finish() and/or close(), with errors sent to cleanup, reported
 * through onError and then swallowed by onErrorComplete. Reader flows set flowStatus to IN_FLIGHT
 * and give paymentStore a request ID on subscribe, and set COMPLETE when they terminate.
 * cancelTransaction, onQrPaymentFinished and shutdown read that status to decide what to cancel or
 * void. initDisposables() must run before any request method.
 */
package com.calvotro.payment.charge.flow

import android.os.RemoteException
import com.calvotro.common.log.LogFacade
import com.calvotro.core.CardType
import com.calvotro.core.api.payments.GatewayResultAdditionalDetail
import com.calvotro.payment.charge.binder.TransactionBinder
import com.calvotro.payment.charge.service.CardReadService
import com.calvotro.payment.charge.service.CardReader
import com.calvotro.payment.charge.service.CardReaderFactory
import com.calvotro.payment.charge.service.Notifier
import com.calvotro.payment.charge.service.PaymentService
import com.calvotro.payment.charge.service.ResponseSender
import com.calvotro.payment.charge.status.FlowStatus
import com.calvotro.payment.charge.util.DeviceInfoFormatter
import com.calvotro.payment.charge.util.FlowTracker
import com.calvotro.payment.charge.util.PaymentMapper
import com.calvotro.payment.charge.util.RequestMapper
import com.calvotro.payment.charge.util.UiEvents
import com.calvotro.payment.charge.util.VoidReasonMapper
import com.calvotro.payment.data.tlvdump.PaymentStore
import com.calvotro.payment.kernel.ApprovedEvent
import com.calvotro.payment.kernel.ApprovedOfflineEvent
import com.calvotro.payment.kernel.BalanceResult
import com.calvotro.payment.kernel.CardDataResponse
import com.calvotro.payment.kernel.CardReadResult
import com.calvotro.payment.kernel.CardResponse
import com.calvotro.payment.kernel.ChargeCommand
import com.calvotro.payment.kernel.ChargeRequest
import com.calvotro.payment.kernel.DeclinedOfflineEvent
import com.calvotro.payment.kernel.ErrorCode
import com.calvotro.payment.kernel.GoOnlineEvent
import com.calvotro.payment.kernel.PaymentStatus
import com.calvotro.payment.kernel.PinRequiredEvent
import com.calvotro.payment.kernel.PreauthResult
import com.calvotro.payment.kernel.ReaderEvent
import com.calvotro.payment.kernel.ReaderEventType
import com.calvotro.payment.kernel.ResultEvent
import com.calvotro.payment.kernel.TransactionKind
import com.calvotro.payment.kernel.TransactionResult
import com.calvotro.payment.reader.model.HostResponseData
import com.calvotro.payment.reader.model.ResponseStatus
import com.calvotro.payment.rki.FlowInterruptedException
import com.calvotro.payment.rki.ServerNotConnectedException
import com.calvotro.payment.rki.TransactionException
import com.calvotro.payment.settings.DeviceSettingsStore
import com.calvotro.payment.settings.PropertiesStore
import com.calvotro.sdk.v3.order.VoidReason
import com.calvotro.sdk.v3.order.VoidReasonCode
import com.calvotro.sdk.v3.payment.client.c.CardReadListener
import com.calvotro.sdk.v3.payment.client.c.ReversalListener
import com.calvotro.sdk.v3.payment.client.c.BalanceReadListener
import com.calvotro.sdk.v3.payment.client.c.CardDataCaptureListener
import com.calvotro.sdk.v3.payment.client.c.ReaderStatusListener
import com.calvotro.sdk.v3.payment.client.c.TipAdjustmentListener
import com.calvotro.sdk.v3.payment.client.c.CardLookupListener
import com.calvotro.sdk.v3.payment.client.c.TransactionResultListener
import com.calvotro.sdk.v3.payment.client.c.VoidListener
import com.calvotro.sdk.v3.payment.client.model.ChargeType
import com.calvotro.sdk.v3.payment.client.model.FlowType
import com.calvotro.sdk.v3.payment.client.model.PrintReason
import com.calvotro.sdk.v3.payment.client.model.ReadStrategy
import com.calvotro.sdk.v3.payment.client.model.TipAdjustment
import com.calvotro.sdk.v3.payment.client.model.VoidRequest
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest
import com.calvotro.sdk.v3.payment.client.model.CreditRequest
import com.calvotro.sdk.v3.payment.client.model.ManualCardData
import com.calvotro.sdk.v3.payments.PendingCardPayment
import com.calvotro.sdk.v3.payments.PaymentSettings
import com.calvotro.shared.convert.SdkConverter
import com.calvotro.shared.device.DeviceConfig
import com.calvotro.payments.checkout.DeclineReason
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Most request methods build a chain, subscribe it and return at once, so outcomes travel through
 * listeners rather than return values; loadSettings() and readRawCardData() instead block the
 * calling thread. The transactionService parameter is kept only inside gatewayProvider, so the
 * reader is reached by calling create() on each use, not through a stored field.
 */
class TransactionServiceBinder @Inject constructor(
    transactionService: CardReaderFactory,
    internal val transactionApi: CardReadService,
    private val paymentService: PaymentService,
    private val responseSender: ResponseSender,
    private val notifier: Notifier,
    private val uiEvents: UiEvents,
    private val flowTracker: FlowTracker,
    private val paymentStore: PaymentStore,
    private val merchantSettings: DeviceSettingsStore,
    internal val settings: PropertiesStore
) : com.calvotro.sdk.v3.payment.client.d.TransactionService.Stub(), TransactionBinder {
    /**
     * Created by initDisposables(). Request methods add their subscriptions here, so calling one
     * before initDisposables() throws UninitializedPropertyAccessException. shutdown() clears it,
     * which disposes any flow still running.
     */
    private lateinit var disposables: CompositeDisposable
    /**
     * Starts as INIT. As a BehaviorSubject it keeps the latest status, so currentFlowStatus, readRawCardData()
     * and shutdown can read it synchronously.
     */
    internal val flowStatus: BehaviorSubject<FlowStatus> = BehaviorSubject.createDefault(FlowStatus.INIT)
    private val supportedPinValues = listOf(GatewayResultAdditionalDetail.Values.CONTACTLESS_SINGLE_TAP_PIN, GatewayResultAdditionalDetail.Values.FALL_BACK_TO_CHIP_PIN)
    /**
     * The default keeps only events whose result() is non-null. Readable from outside, but the
     * private setter means only this class can replace it.
     */
    var voidFilter: (ResultEvent<TransactionResult>) -> Boolean = { event -> event.result() != null }
        private set
    /**
     * Invoked on every access, and each gatewayProvider() call in the chains below calls create()
     * again. Whether start, read, finish and close land on one reader depends on what create()
     * returns.
     */
    private var gatewayProvider: () -> CardReader = { transactionService.create() }
    /**
     * Same lookup as gatewayProvider(), exposed to other classes in the module; each read calls
     * create().
     */
    internal val gateway: CardReader get() = gatewayProvider()
    /** The PIN pad type the merchant's properties name (pin_pad_type), sent with an authorization after a PIN. */
    internal val pinPadType: String? get() = settings.load().blockingGet().asMap()["pin_pad_type"]
    /**
     * Defaults to the ChargeCommand constructor, so charge() builds a plain ChargeCommand from its
     * three arguments unless this factory is replaced.
     */
    private var chargeFactory: (PaymentStatus, ChargeRequest, Boolean) -> ChargeCommand = ::ChargeCommand

    /**
     * Used by readCard and readCardData to build the command passed to goOnline; con defaults to
     * false.
     */
    fun charge(paymentStatus: PaymentStatus, chargeRequest: ChargeRequest, con: Boolean = false): ChargeCommand = chargeFactory(paymentStatus, chargeRequest, con)

    /** charge() in the reader messages' terms. */
    internal fun createHostResponse(status: ResponseStatus, data: HostResponseData, con: Boolean = false): ChargeCommand =
        charge(PaymentStatus.valueOf(status.name), ChargeRequest(data.responseCode ?: ""), con)

    /**
     * Makes a fresh CompositeDisposable on each call. It must run before the first request method,
     * because every flow is added to this composite.
     */
    fun initDisposables() {
        disposables = CompositeDisposable()
    }

    /**
     * Logs the old and new status, then emits the new one. The BehaviorSubject keeps it as the
     * latest value, so shutdown's take(1) and currentFlowStatus() see it right away.
     */
    fun setFlowStatus(newValue: FlowStatus) {
        LogFacade.logDebug(TransactionServiceBinder::class.java, "Setting flowStatus: %s->%s", flowStatus.value, newValue)
        flowStatus.onNext(newValue)
    }

    /**
     * Returns the latest emitted status, which is INIT until the first setFlowStatus call.
     */
    fun currentFlowStatus(): FlowStatus? = flowStatus.value

    /**
     * Chooses the cleanup for a failed flow. Callers append Completable.error(e), so the original
     * error still follows the cleanup. For example, a TransactionException with x84_CANCELLED and
     * paymentId set to some ID finishes and closes the reader and then voids that payment. The
     * same error with a null paymentId skips the void and only finishes and closes. A card-removed
     * error only closes.
     */
    fun cancelPaymentFlow(e: Throwable, paymentId: String?, request: CardChargeRequest): Completable {
        // A removed card only needs the reader released
        if (e is TransactionException && e.errorCode() == ErrorCode.x9F_CARD_REMOVED.code()) {
            // Card removed takes priority over every other rule: finish() is skipped and no void
            // is attempted, even when a paymentId exists.
            return gatewayProvider().close()
        }

        // These five codes void the payment, but only once a paymentId has been assigned. If the
        // failure comes before an ID exists, control drops to the plain finish-and-close at the
        // end.
        if (e is TransactionException && (e.errorCode() == ErrorCode.x9A_DUPLICATE_PAYMENT.code() || e.errorCode() == ErrorCode.x84_CANCELLED.code() || e.errorCode() == ErrorCode.xA3_MAC_VERIFICATION_FAILED.code() || e.errorCode() == ErrorCode.xC1_CARD_REMOVED_BEFORE_FINALIZING_TX.code() || e.errorCode() == ErrorCode.x67_OVER_OFFLINE_LIMIT_THRESHOLD.code()) && paymentId != null) {
            // The mapper's result is used as a pair: first is the void reason that is logged and
            // sent, and second is the reason details.
            val voidReason = VoidReasonMapper.forErrorCode(e.errorCode())
            LogFacade.logWarn(javaClass, "Voiding payment ID: %s with reason: %s ", paymentId, voidReason.first)

            // concatWith runs the steps strictly in order: finish, then close, then the void
            // request. If finish or close fails, the void is never subscribed. Card and
            // transaction info come from the exception's details and are converted to SDK types
            // when present; otherwise null is passed.
            return gatewayProvider().finish().concatWith(gatewayProvider().close())
                .concatWith(paymentService.voidPayment(e.details()?.cardType(), request.a(), paymentId, voidReason.first, voidReason.second,
                    e.details()?.payment()?.card?.let { SdkConverter.toSdkCard(it) }, e.details()?.payment()?.transactionInfo?.let { SdkConverter.toSdkTransactionInfo(it) }))
                .onErrorResumeNext { error ->
                    LogFacade.logError(javaClass, "Error occurred while voiding payment ID: %s error: %s", paymentId, error.message)
                    // Logs the failed void, then re-emits the void's own error. The caller then
                    // emits that error instead of the original one, because its andThen never
                    // runs.
                    Completable.error(error)
                }
        }

        // A lost server connection with an assigned paymentId is voided with TRANSPORT_ERROR and
        // NETWORK_FAILED details. The reader is finished and closed first, in the same order as
        // above.
        if (e is ServerNotConnectedException && paymentId != null) {
            LogFacade.logWarn(javaClass, "Voiding payment ID: %s because ServerNotConnectedException: %s", paymentId, e.message)
            return gatewayProvider().finish().concatWith(gatewayProvider().close()).concatWith(
                paymentService.voidPayment(e.details()?.cardType(),
                    request.a(),
                    paymentId,
                    VoidReason.TRANSPORT_ERROR,
                    com.calvotro.sdk.v3.order.VoidReasonDetails().apply {
                        this.setCode(VoidReasonCode.NETWORK_FAILED)
                        this.setMessage("ServerNotConnectedException")
                    },
                    e.details()?.payment()?.card?.let { SdkConverter.toSdkCard(it) },
                    e.details()?.payment()?.transactionInfo?.let { SdkConverter.toSdkTransactionInfo(it) })
            )
                .onErrorResumeNext { error ->
                    LogFacade.logError(javaClass, "Error occurred while voiding payment ID: %s error: %s", paymentId, error.message)
                    Completable.error(error)
                }
        }

        // Fallback for every other error, and for the void cases where paymentId is null. It
        // finishes and closes the reader without contacting the payment service.
        return gatewayProvider().finish().concatWith(gatewayProvider().close())
    }

    /**
     * The overload that charges by flow type. request.j() chooses between the QUICK_CHIP chain and
     * a single read-then-finish chain. Both branches swallow their errors with onErrorComplete, so
     * the shared doOnTerminate below always runs as a completion, never as an error.
     */
    override fun chargeCard(request: CardChargeRequest, listener: com.calvotro.sdk.v3.payment.client.c.PaymentListener) {
        val chargeFlow = when (request.j()) {
            // Each reader event is stored in the atomic references and given a new payment ID.
            // finish() then runs once per event, and close() runs once the read completes. On
            // error, cancelPaymentFlow receives the latest ID, the error is re-emitted, passed to
            // the reader's onError, and then turned into completion.
            FlowType.QUICK_CHIP -> {
                val paymentId = AtomicReference<String>()
                val chargeResult = AtomicReference<Any>()
                val amount = AtomicLong()
                val cardResponse = AtomicReference<Any>()
                val onlineResult = AtomicReference<Any>()
                val offline = AtomicBoolean()
                val pinEvent = AtomicReference<Any>()
                val receiptData = AtomicReference<Any>()
                val readerEvent = AtomicReference<ReaderEvent>()
                // The reader's start() must complete before read() is subscribed. The last read
                // argument is the comparison request.b() == 0L, so it is true exactly when that
                // value is zero.
                gatewayProvider().start()
                    .andThen(gatewayProvider()
                        .read(request.b(), request.e(), PaymentMapper.toTransactionKind(request.i()), PaymentMapper.toEntryTypes(request.h()), request.n() ?: false, request.b() == 0L, transactionSource = request.u()))
                    .flatMap { event: ReaderEvent ->
                        readerEvent.set(event)
                        // A new ID is drawn for each event, so later events overwrite earlier
                        // ones. If the read fails before emitting anything, the reference is still
                        // null and cancelPaymentFlow takes its no-void path.
                        paymentId.set(com.calvotro.sdk.RandomIds.newId())
                        Observable.just(event)
                    }
                    .flatMap { event: ReaderEvent ->
                        cardResponse.set(event)
                        Observable.just(event)
                    }
                    .flatMap { event: ReaderEvent ->
                        chargeResult.set(event)
                        Observable.just(event)
                    }
                    .flatMapCompletable { gatewayProvider().finish() }
                    .concatWith(gatewayProvider().close())
                    .onErrorResumeNext { e -> cancelPaymentFlow(e, paymentId.get(), request).andThen(Completable.error(e)) }
                    .doOnError { e -> gatewayProvider().onError(e) }
                    .onErrorComplete()
            }
            else -> {
                // Logs request.x() before the non-quick-chip chain is built.
                LogFacade.logDebug(this, "SCA: USTransactionServiceBinder.normalChargeCard, use zero CVM limit: " + request.x())
                val amount = AtomicLong()
                val paymentId = AtomicReference<String>()
                val readerEvent = AtomicReference<ReaderEvent>()
                val cardResponse = AtomicReference<Any>()
                val chargeResult = AtomicReference<Any>()
                val onlineResult = AtomicReference<Any>()
                val pinEvent = AtomicReference<Any>()
                val receiptData = AtomicReference<Any>()
                // Wrapping the request in Single.just defers building the inner chain until
                // subscription, so the gatewayProvider() calls run after doOnSubscribe has set
                // IN_FLIGHT. Events are stored and then dropped by ignoreElements, so finish()
                // runs once, after the whole read. paymentId is never set in this branch, so
                // cancelPaymentFlow receives null.
                Single.just(request)
                    .flatMapCompletable { chargeRequest ->
                        gatewayProvider().start()
                            .andThen(gatewayProvider().read(chargeRequest.b(), chargeRequest.e(), PaymentMapper.toTransactionKind(chargeRequest.i()), PaymentMapper.toEntryTypes(chargeRequest.h())))
                            .doOnNext { event: ReaderEvent -> readerEvent.set(event) }
                            .ignoreElements()
                            .andThen(gatewayProvider().finish())
                            .andThen(gatewayProvider().close())
                            .onErrorResumeNext { e -> cancelPaymentFlow(e, paymentId.get(), chargeRequest).andThen(Completable.error(e)) }
                    }
                    .doOnError { e -> gatewayProvider().onError(e) }
                    .onErrorComplete()
            }
        }.doOnTerminate {
            // Runs after either branch has completed, including after an error that was swallowed.
            // The UI is finished first, then the request ID is cleared, and COMPLETE is published
            // last.
            uiEvents.finishCharge()

            paymentStore.clear()
            setFlowStatus(FlowStatus.COMPLETE)
        }

        // doOnSubscribe runs before the upstream is subscribed, so the listener, request ID and
        // IN_FLIGHT status are in place before start() reaches the reader.
        val disposable = chargeFlow
            .doOnSubscribe {
                request.q()

                // Tags the store with this request's ID for the duration of the flow; the
                // terminate hook above clears it.
                paymentStore.setRequestId(request.w())

                uiEvents.setCallback(listener)

                setFlowStatus(FlowStatus.IN_FLIGHT)
            }
            .subscribe()

        // Keeps the subscription so shutdown() can dispose a charge that is still running.
        disposables.add(disposable)
    }

    /**
     * A CREDIT read that saves a preauth per reader event. DECLINED saves the declined result
     * after finish(), BIN_WHITE_LIST only finishes, and any other event finishes and then saves
     * the approved result, unless a cancel arrived meanwhile.
     */
    override fun creditCard(request: CreditRequest, listener: com.calvotro.sdk.v3.payment.client.c.PaymentListener) {
        // Single.just defers the start() and read() calls until subscription, the same way as in
        // chargeCard.
        val preauthFlow = Single.just(request).flatMapObservable { preauthRequest: CreditRequest ->
            gatewayProvider().start().andThen(
                gatewayProvider()
                    .read(request.b(), null, TransactionKind.CREDIT, PaymentMapper.toEntryTypes(request.f()))
            )
                .flatMap { event: ReaderEvent -> Observable.just(event) }
        }
            .flatMapCompletable { event: ReaderEvent ->
                when (event.type()) {
                    // The declined ResultEvent's result must be a PreauthResult; it is saved only
                    // after finish() completes.
                    ReaderEventType.DECLINED -> {
                        val declined = event as ResultEvent<*>
                        gatewayProvider().finish().doOnComplete {
                            paymentService.savePreauth(request.a(), declined.result() as PreauthResult)
                        }
                    }
                    // This event only finishes the reader; no preauth is saved.
                    ReaderEventType.BIN_WHITE_LIST -> gatewayProvider().finish()
                    else -> gatewayProvider().finish().doOnComplete {
                        // Checked after finish() completes. If cancelTransaction set CANCELLING
                        // during the read, the approval is not saved. The thrown x84 error then
                        // goes through the error handling below, where a non-interrupted error
                        // gets finish, close and onError.
                        if (currentFlowStatus() == FlowStatus.CANCELLING) {
                            throw TransactionException(ErrorCode.x84_CANCELLED.code(), ErrorCode.x84_CANCELLED.description())
                        }
                        // Any event reaching this branch must be an ApprovedEvent carrying a
                        // PreauthResult; otherwise the cast throws and the chain takes the error
                        // path.
                        paymentService.savePreauth(request.a(), (event as ApprovedEvent).result() as PreauthResult)
                    }
                }
            }
            .onErrorResumeNext { throwable ->
                if (throwable is FlowInterruptedException) {
                    // An interrupted flow is re-emitted without reader cleanup. Other errors close
                    // the reader, with a finish first unless the card was removed, and then
                    // re-emit. The trailing close() after doOnError runs only on success, because
                    // an error skips concatWith.
                    Completable.error(throwable)
                } else {
                    (if (throwable is TransactionException && throwable.errorCode() == ErrorCode.x9F_CARD_REMOVED.code()) gatewayProvider().close()
                    else gatewayProvider().finish().concatWith(gatewayProvider().close()))
                        .concatWith(Completable.error(throwable))
                }
            }
            .doOnError { throwable ->
                if (LogFacade.isNetworkError(throwable)) {
                    // Network failures, as judged by LogFacade.isNetworkError, reach the reader's
                    // onError as one x23 transport error rather than the raw throwable. Any other
                    // error is passed through unchanged.
                    gatewayProvider().onError(TransactionException(ErrorCode.x23_TRANSPORT_ERROR_EXPECTED_NETWORK_EXCEPTION.code(),
                        ErrorCode.x23_TRANSPORT_ERROR_EXPECTED_NETWORK_EXCEPTION.description()))
                } else {
                    gatewayProvider().onError(throwable)
                }
            }
            .concatWith(gatewayProvider().close())
            .onErrorComplete()
            .doOnTerminate {
                // Runs after completion or after a swallowed error. Unlike chargeCard, this flow
                // sets COMPLETE before finishing the UI and leaves paymentStore uncleared.
                setFlowStatus(FlowStatus.COMPLETE)
                uiEvents.finishCharge()
            }

        // Sets the request ID, status and listener before the deferred reader chain is built.
        val disposable = preauthFlow.doOnSubscribe {
            request.g()
            paymentStore.setRequestId(request.j())
            setFlowStatus(FlowStatus.IN_FLIGHT)
            uiEvents.setCallback(listener)
        }
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Strategy charge: transactionApi reads the card, and each CardReadResult becomes a payment
     * created with a fresh ID. On success the reader is closed without a finish() call. On error,
     * cancelPaymentFlow decides between finish, close and a void, and the error is reported to
     * transactionApi rather than the reader.
     */
    override fun chargeCard(request: CardChargeRequest, strategy: ReadStrategy, listener: com.calvotro.sdk.v3.payment.client.c.StrategyChargeListener) {
        val paymentId = AtomicReference<String>()
        // Merchant properties are loaded with blockingGet on the calling thread when the method is
        // invoked, before any flow starts. A load failure is thrown straight to the caller.
        val paramsMap = settings.load().map { it.asMap() }.blockingGet()

        val strategyFlow = gatewayProvider().start()
                .andThen(
                        transactionApi.readCard(
                                RequestMapper.totalAmount(request.b(), request.e()),
                                PaymentMapper.toTransactionKind(request.i()),
                                PaymentMapper.toReadStrategy(strategy)
                        )
                )
                .flatMapCompletable { result: CardReadResult ->
                    val gatewayResponse = result.response()
                    // The ID is stored before createPayment is subscribed. If payment creation
                    // fails, cancelPaymentFlow can then void this same ID.
                    paymentId.set(com.calvotro.sdk.RandomIds.newId())
                    // A card data request is built only when request.s() is non-null; otherwise
                    // null is passed to createPayment.
                    val dataRequest = if (request.s() != null) RequestMapper.toCardDataRequest(request.s(), gatewayResponse) else null
                    // The AUTH flag is true only for ChargeType.AUTH.
                    // toObservable().ignoreElements() discards the created payment, so only
                    // completion or error moves the chain on.
                    paymentService
                            .createPayment(
                                request.a(),
                                paymentId.get(),
                                request.b(),
                                request.e(),
                                request.f(),
                                result.response(),
                                request.i() == ChargeType.AUTH,
                                request.l(),
                                request.k(),
                                RequestMapper.toPaymentExtras(request, gatewayResponse, RequestMapper.toMerchantProperties(paramsMap)),
                                RequestMapper.toChargeOptions(request.r()),
                                request.s()?.getPaymentId(),
                                dataRequest,
                                request.g()
                            )
                            .toObservable()
                            .ignoreElements()
                }
                .onErrorResumeNext { e -> cancelPaymentFlow(e, paymentId.get(), request).andThen(Completable.error(e)) }
                .concatWith(gatewayProvider().close())
                .doOnError { e -> transactionApi.onError(e) }
                .onErrorComplete()
                .doOnTerminate {
                    // The terminate hook runs after success or a swallowed error. It does not
                    // clear paymentStore, unlike the reader-event charge.
                    setFlowStatus(FlowStatus.COMPLETE)
                    uiEvents.finishStrategyFlow()
                }

        // Status, request ID and listener are set before start() is subscribed.
        val disposable = strategyFlow
                .doOnSubscribe {
                    setFlowStatus(FlowStatus.IN_FLIGHT)
                    request.q()
                    paymentStore.setRequestId(request.w())
                    uiEvents.setCallback(listener)
                }
                .subscribe()

        disposables.add(disposable)
    }

    /**
     * Strategy credit: transactionApi reads the card with TransactionKind.CREDIT, and each result
     * is sent to createAuthorization. Errors other than FlowInterruptedException close the reader
     * and re-emit; no finish and no void happen on this path.
     */
    override fun creditCard(request: CreditRequest, strategy: ReadStrategy, listener: com.calvotro.sdk.v3.payment.client.c.StrategyChargeListener) {
        // Blocking load on the calling thread, as in the strategy charge; a failure here is thrown
        // to the caller before any flow exists.
        val paramsMap = settings.load().map { it.asMap() }.blockingGet()

        val authFlow = gatewayProvider().start()
            .andThen(
                transactionApi.readCard(
                    request.b(),
                    TransactionKind.CREDIT,
                    PaymentMapper.toReadStrategy(strategy)
                )
            )
            .flatMapCompletable { result: CardReadResult ->
                val gatewayResponse = result.response()
                // The snapshot is taken from the raw read response before the authorization
                // request goes out.
                val voidLookupId = RequestMapper.toResponseSnapshot(gatewayResponse)
                // flowTracker records the snapshot in doOnSubscribe, so it is tracked before the
                // authorization call starts, even if that call later fails.
                paymentService
                    .createAuthorization(
                        request.a(),
                        request.b(),
                        request.e(),
                        request.h(),
                        request.i(),
                        request.l(),
                        RequestMapper.toPaymentExtras(request, gatewayResponse, RequestMapper.toMerchantProperties(paramsMap)),
                        gatewayResponse
                    )
                    .toObservable()
                    .doOnSubscribe { flowTracker.track(voidLookupId) }
                    .ignoreElements()
            }
            .onErrorResumeNext { throwable ->
                if (throwable is FlowInterruptedException) {
                    // Interrupted flows skip the reader cleanup and keep their error for
                    // doOnError.
                    Completable.error(throwable)
                } else {
                    // The reader is closed before the error is re-emitted. The trailing close()
                    // further down is skipped on error, so the reader is closed once on this path.
                    gatewayProvider().close()
                        .concatWith(Completable.error(throwable))
                }
            }
            .concatWith(gatewayProvider().close())
            .doOnError { throwable -> transactionApi.onError(throwable) }
            .onErrorComplete()
            .doOnTerminate {
                // Status first, then the strategy UI; paymentStore is not cleared here.
                setFlowStatus(FlowStatus.COMPLETE)
                uiEvents.finishStrategyFlow()
            }

        // Status, request ID and listener are in place before start() runs.
        val disposable = authFlow
            .doOnSubscribe {
                setFlowStatus(FlowStatus.IN_FLIGHT)
                request.g()
                paymentStore.setRequestId(request.j())
                uiEvents.setCallback(listener)
            }
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Balance read via transactionApi with a zero amount. The read response goes to
     * processCardData, whose emissions are ignored; only its completion or error matters.
     */
    override fun readBalance(request: com.calvotro.sdk.v3.payment.client.model.CardReadRequest, listener: BalanceReadListener) {
        val balanceFlow = gatewayProvider().start().andThen(
            transactionApi.readCard(0L, TransactionKind.BALANCE)
        )
        .flatMapCompletable { result: CardReadResult ->
            paymentService
                    .processCardData(result.response())
                    .ignoreElements()
        }
        .onErrorResumeNext { throwable ->
            if (throwable is FlowInterruptedException) {
                Completable.error(throwable)
            } else {
                gatewayProvider().close()
                    .concatWith(Completable.error(throwable))
            }
        }
        .concatWith(gatewayProvider().close())
        .doOnError { throwable -> transactionApi.onError(throwable) }
        .onErrorComplete()
        .doOnTerminate {
            // Completion, or an error swallowed by onErrorComplete, leads here. Status becomes
            // COMPLETE, the store is cleared and the card-read UI is finished.
            setFlowStatus(FlowStatus.COMPLETE)
            paymentStore.clear()
            uiEvents.finishCardRead()
        }

        // Status, request ID and listener are set before the reader starts.
        val disposable = balanceFlow
                .doOnSubscribe {
                    setFlowStatus(FlowStatus.IN_FLIGHT)
                    paymentStore.setRequestId(request.b())
                    uiEvents.setCallback(listener)
                }
                .subscribe()

        disposables.add(disposable)
    }

    /**
     * Tip adjustment through PaymentService only: no reader and no flowStatus change. Unlike the
     * other flows, the listener is called directly: onSuccess gets the request and result, and
     * onError gets the error's message, which may be null. The error is then swallowed.
     */
    override fun adjustPayment(adjustRequest: TipAdjustment, listener: TipAdjustmentListener) {
        val adjustFlow = paymentService
                .adjustPayment(adjustRequest)
                .doOnSuccess { result ->
                    listener.onSuccess(adjustRequest, result)
                }
                .doOnError { error ->
                    listener.onError(error.message)
                }
                .ignoreElement()
                .onErrorComplete()

        // The request ID is set on subscribe, and nothing here clears it afterwards.
        val disposable = adjustFlow.doOnSubscribe {
                adjustRequest.m()
                paymentStore.setRequestId(adjustRequest.n())
            }.subscribe()

        disposables.add(disposable)
    }

    override fun captureCardData(request: com.calvotro.sdk.v3.payment.client.model.CardReadRequest, listener: CardDataCaptureListener) {
        // Card data capture: a zero-amount DATA read through transactionApi. Each result is mapped
        // and published to uiEvents, and nothing is emitted downstream.
        val captureFlow = gatewayProvider().start()
            .andThen(transactionApi.readCard(0L, TransactionKind.DATA, null, request.f(), request.g(), request.h()))
            .flatMap { result: CardReadResult ->
                val response = result.response()!!
                // The response must be non-null and a CardDataResponse. The !! above or this cast
                // throws otherwise, and the chain then closes the reader and reports through
                // transactionApi.onError.
                uiEvents.publishCardData(PaymentMapper.toDataReadResult(response as CardDataResponse))
                // Returning an empty Observable makes each read result a side effect only;
                // ignoreElements then waits for the read to complete.
                Observable.empty<Any>()
            }
            .ignoreElements()
            .onErrorResumeNext { throwable ->
                if (throwable is FlowInterruptedException) {
                    Completable.error(throwable)
                } else {
                    gatewayProvider().close()
                        .concatWith(Completable.error(throwable))
                }
            }
            .concatWith(gatewayProvider().close())
            .doOnError { throwable -> transactionApi.onError(throwable) }
            .onErrorComplete()
            .doOnTerminate {
                // The store is cleared and the capture UI finished after success or a swallowed
                // error.
                setFlowStatus(FlowStatus.COMPLETE)
                paymentStore.clear()
                uiEvents.finishDataCapture()
            }

        // Status, request ID and listener are set before start().
        val disposable = captureFlow
            .doOnSubscribe {
                setFlowStatus(FlowStatus.IN_FLIGHT)
                paymentStore.setRequestId(request.b())
                uiEvents.setCallback(listener)
            }
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * A DATA read through the reader that resolves intermediate events into a final ResultEvent.
     * Each item gets finish(), and a CardResponse result is published after it. For example,
     * APPROVED_OFFLINE becomes ResultEvent(response) and is published, while an event type not
     * listed below passes through unchanged, is finished and publishes nothing.
     */
    override fun readCard(request: com.calvotro.sdk.v3.payment.client.model.CardReadRequest, listener: CardReadListener) {
        val readFlow = gatewayProvider().start()
            .andThen(gatewayProvider().read(0L, null, TransactionKind.DATA, PaymentMapper.toEntryTypes(request.a()), dataRequest = request.e()))
            .flatMap<Any> { event: ReaderEvent ->
                when (event.type()) {
                    // PIN_REQUIRED retries the read through transactionApi with the captured card
                    // data, encrypted PIN, KSN and PIN metadata. Its emissions replace the event
                    // downstream, where each is cast to ReaderEvent.
                    ReaderEventType.PIN_REQUIRED -> {
                        val pinRequired = event as PinRequiredEvent
                        transactionApi.retryWithPin(0L, TransactionKind.DATA, pinRequired.cardData(), pinRequired.encryptedPin(), pinRequired.pinKsn(), pinRequired.pinMetadata())
                            .toObservable()
                    }
                    // GO_ONLINE calls goOnline with a fixed command from charge(), status NA. For
                    // every emission of goOnline, it emits a ResultEvent wrapping the response
                    // carried by the original GO_ONLINE event.
                    ReaderEventType.GO_ONLINE -> {
                        val goOnline = event as GoOnlineEvent
                        gatewayProvider()
                            .goOnline(charge(PaymentStatus.NA, ChargeRequest("Z3")))
                            .flatMap { Observable.just(ResultEvent(goOnline.response())) }
                    }
                    // Offline approvals and declines are both wrapped as ResultEvent, so both are
                    // published as card data.
                    ReaderEventType.APPROVED_OFFLINE -> Observable.just(ResultEvent((event as ApprovedOfflineEvent).response()))
                    ReaderEventType.DECLINED_OFFLINE -> Observable.just(ResultEvent((event as DeclinedOfflineEvent).response()))
                    else -> Observable.just(event)
                }
            }
            .flatMapCompletable { item ->
                val event = item as ReaderEvent
                // Publishing waits for finish() to complete, so the listener hears about the card
                // only after the reader has been finished.
                gatewayProvider().finish().doOnComplete {
                    // Items that are not ResultEvents, such as pass-through events, finish the
                    // reader without publishing.
                    val result = event as? ResultEvent<*>
                    if (result != null) {
                        // result() must be a CardResponse, or the cast throws and the error path
                        // below runs.
                        uiEvents.publishCardData(PaymentMapper.toReadResult(result.result() as CardResponse))
                    }
                }
            }
            .onErrorResumeNext { throwable ->
                if (throwable is FlowInterruptedException) {
                    // Interrupted flows skip cleanup. A removed card only closes; other errors
                    // finish, then close, then re-emit, so the reader's onError receives the
                    // original throwable.
                    Completable.error(throwable)
                } else {
                    (if (throwable is TransactionException && throwable.errorCode() == ErrorCode.x9F_CARD_REMOVED.code()) gatewayProvider().close()
                    else gatewayProvider().finish().concatWith(gatewayProvider().close()))
                        .concatWith(Completable.error(throwable))
                }
            }
            .doOnError { throwable -> gatewayProvider().onError(throwable) }
            .concatWith(gatewayProvider().close())
            .onErrorComplete()
            .doOnTerminate {
                // Status, store and data-read UI are reset after completion or a swallowed error.
                setFlowStatus(FlowStatus.COMPLETE)
                paymentStore.clear()
                uiEvents.finishDataRead()
            }

        // Status, request ID and listener are set before start().
        val disposable = readFlow
            .doOnSubscribe {
                setFlowStatus(FlowStatus.IN_FLIGHT)
                paymentStore.setRequestId(request.b())
                uiEvents.setCallback(listener)
            }
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Balance check through the reader. The first stage turns PIN, offline-approval and go-online
     * events into PaymentService balance checks. The second stage finishes the reader and reports
     * BalanceResults. For example, DECLINED_OFFLINE passes the first stage unchanged, throws xB7
     * in the second, and then gets finish, close and the reader's onError before the error is
     * swallowed.
     */
    override fun checkBalance(request: com.calvotro.sdk.v3.payment.client.model.CardReadRequest, listener: com.calvotro.sdk.v3.payment.client.c.BalanceCheckListener) {
        val balanceFlow = gatewayProvider().start()
            .andThen(gatewayProvider().read(0L, null, TransactionKind.BALANCE, PaymentMapper.toEntryTypes(request.a())))
            .flatMap<Any> { event: ReaderEvent ->
                when (event.type()) {
                    ReaderEventType.PIN_REQUIRED -> {
                        val pinRequired = event as PinRequiredEvent
                        // The PIN retry uses TransactionKind.BALANCE and zero amount; its items
                        // flow on to the second stage.
                        transactionApi.retryWithPin(0L, TransactionKind.BALANCE, pinRequired.cardData(), pinRequired.encryptedPin(), pinRequired.pinKsn(), pinRequired.pinMetadata())
                            .toObservable()
                    }
                    // The offline-approved response must be a CardResponse, which is sent to
                    // checkBalance. Its emissions replace the event.
                    ReaderEventType.APPROVED_OFFLINE -> {
                        val approvedOffline = event as ApprovedOfflineEvent
                        paymentService.checkBalance(approvedOffline.response() as CardResponse)
                            .flatMap { Observable.just(it) }
                    }
                    // The go-online response is snapshotted and tracked in doOnSubscribe, before
                    // checkBalance sends it.
                    ReaderEventType.GO_ONLINE -> {
                        val response = (event as GoOnlineEvent).response()
                        val snapshot = RequestMapper.toResponseSnapshot(response)
                        paymentService.checkBalance(response)
                            .doOnSubscribe { flowTracker.track(snapshot) }
                            .flatMap { Observable.just(it) }
                    }
                    else -> Observable.just(event)
                }
            }
            .flatMapCompletable { item ->
                val event = item as ReaderEvent
                // Items from checkBalance or retryWithPin are cast to ReaderEvent here; the branch
                // is chosen by their type.
                when (event.type()) {
                    // An APPROVED event's result must be a BalanceResult, which is reported after
                    // finish() completes.
                    ReaderEventType.APPROVED -> gatewayProvider().finish().doOnComplete {
                        paymentService.onBalanceResult((event as ApprovedEvent).result() as BalanceResult)
                    }
                    // A DECLINED result is reported the same way as an approval, through
                    // onBalanceResult after finish().
                    ReaderEventType.DECLINED -> gatewayProvider().finish().doOnComplete {
                        paymentService.onBalanceResult((event as ResultEvent<*>).result() as BalanceResult)
                    }
                    // Throwing inside flatMapCompletable becomes an error signal, so the offline
                    // decline goes through the cleanup below instead of completing.
                    ReaderEventType.DECLINED_OFFLINE ->
                        throw TransactionException(ErrorCode.xB7_OFFLINE_DECLINED.code(), ErrorCode.xB7_OFFLINE_DECLINED.description())
                    else -> gatewayProvider().finish()
                }
            }
            .onErrorResumeNext { throwable ->
                if (throwable is FlowInterruptedException) {
                    // Interrupted flows skip cleanup. A removed card only closes; other errors
                    // finish and close before re-emitting.
                    Completable.error(throwable)
                } else {
                    (if (throwable is TransactionException && throwable.errorCode() == ErrorCode.x9F_CARD_REMOVED.code()) gatewayProvider().close()
                    else gatewayProvider().finish().concatWith(gatewayProvider().close()))
                        .concatWith(Completable.error(throwable))
                }
            }
            .doOnError { throwable -> gatewayProvider().onError(throwable) }
            .concatWith(gatewayProvider().close())
            .onErrorComplete()
            .doOnTerminate {
                // Status, store and balance UI are reset after completion or a swallowed error.
                setFlowStatus(FlowStatus.COMPLETE)
                paymentStore.clear()
                uiEvents.finishBalance()
            }

        // Status, request ID and listener are set before start().
        val disposable = balanceFlow
            .doOnSubscribe {
                setFlowStatus(FlowStatus.IN_FLIGHT)
                paymentStore.setRequestId(request.b())
                uiEvents.setCallback(listener)
            }
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Token charge: no reader and no flowStatus change. Merchant properties load asynchronously
     * inside the chain, unlike the blocking loads in the strategy flows, and the token is charged
     * with them. Errors are swallowed without being passed to any onError.
     */
    override fun chargeCard(request: CardChargeRequest, paymentToken: String, listener: com.calvotro.sdk.v3.payment.client.c.TokenChargeListener) {
        val tokenFlow = settings.load().map { it.asMap() }
            .flatMapCompletable { paramsMap ->
                paymentService.chargeWithCardToken(
                    paymentToken,
                    request.a(),
                    request.b(),
                    request.e(),
                    request.f(),
                    request.g(),
                    request.l(),
                    request.k(),
                    RequestMapper.toPaymentExtras(request, null, RequestMapper.toMerchantProperties(paramsMap)),
                    RequestMapper.toAmountDetails(request.m()),
                    RequestMapper.toChargeOptions(request.r()),
                    request.i() == ChargeType.AUTH
                )
            }
            .onErrorComplete()
            .doOnTerminate {
                // Clears the request ID and finishes the token UI whether the charge completed or
                // failed.
                paymentStore.clear()
                uiEvents.finishTokenCharge()
            }

        // The request ID and listener are set before the properties load is subscribed.
        val disposable = tokenFlow
            .doOnSubscribe {
                request.q()
                paymentStore.setRequestId(request.w())
                uiEvents.setCallback(listener)
            }
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Manual-entry charge: no reader. The card data is mapped twice by RequestMapper, into card
     * data and manual-entry extras, alongside the payment extras built from merchant properties.
     * Errors are swallowed and flowStatus is untouched.
     */
    override fun chargeCard(request: CardChargeRequest, cardInfo: ManualCardData, listener: com.calvotro.sdk.v3.payment.client.c.ManualChargeListener) {
        val manualFlow = settings.load().map { it.asMap() }
            .flatMapCompletable { paramsMap ->
                paymentService.chargeManualEntry(
                    request.a(),
                    request.b(),
                    request.e(),
                    request.f(),
                    request.g(),
                    request.l(),
                    request.k(),
                    RequestMapper.toManualCardData(cardInfo),
                    RequestMapper.toManualEntryExtras(cardInfo),
                    RequestMapper.toPaymentExtras(request, null, RequestMapper.toMerchantProperties(paramsMap)),
                    RequestMapper.toAmountDetails(request.m()),
                    cardInfo.i(),
                    RequestMapper.toChargeOptions(request.r()),
                    request.i() == ChargeType.AUTH
                )
            }
            .onErrorComplete()
            .doOnTerminate {
                // The store and manual-flow UI are reset after success or a swallowed error.
                paymentStore.clear()
                uiEvents.finishManualFlow()
            }

        // The request ID and listener are set before the properties load runs.
        val disposable = manualFlow
            .doOnSubscribe {
                request.q()
                paymentStore.setRequestId(request.w())
                uiEvents.setCallback(listener)
            }
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Refund through PaymentService with no reader. Failures are logged by the subscribe error
     * consumer, not swallowed in the chain, and paymentStore and flowStatus are untouched.
     */
    override fun refund(request: com.calvotro.sdk.v3.payment.client.model.RefundRequest, listener: com.calvotro.sdk.v3.payment.client.c.RefundListener) {
        // A null request.e() gives SALE; otherwise its constant name must exist in
        // TransactionKind. A name missing there makes valueOf throw IllegalArgumentException on
        // the calling thread, before any flow is built.
        val kind = if (request.e() == null) TransactionKind.SALE else TransactionKind.valueOf(request.e().name)
        // A null request.b() is passed as false.
        val refundFlow = paymentService.refund(request.a(), request.b() ?: false, kind)
            .doOnTerminate { uiEvents.finishRefund() }

        // The listener is registered on subscribe, and finishRefund runs once the refund completes
        // or fails.
        val disposable = refundFlow
            .doOnSubscribe { uiEvents.setCallback(listener) }
            .subscribe({ }, { e -> LogFacade.logError(javaClass, "Refund failed: %s", e.message) })

        disposables.add(disposable)
    }

    @Throws(RemoteException::class)
    override fun registerEventListener(listener: com.calvotro.sdk.v3.payment.client.c.ReaderEventListener): com.calvotro.sdk.v3.payment.client.b.CancellableTask {
        // Each registration gets a fresh ID. Calling dispose() on the returned handle removes only that
        // listener.
        val listenerId = com.calvotro.sdk.RandomIds.newId()
        // The listener is stored under the new ID, which the returned handle later uses to remove
        // it.
        uiEvents.registerCallback(listenerId, listener)
        // The handle keeps no other state, so calling dispose() on it more than once just repeats
        // the removal by the same ID.
        return object : com.calvotro.sdk.v3.payment.client.b.CancellableTask.Base() {
            override fun dispose() {
                uiEvents.removeEventListener(listenerId)
            }
        }
    }

    @Throws(RemoteException::class)
    override fun registerStatusListener(listener: ReaderStatusListener): com.calvotro.sdk.v3.payment.client.b.CancellableTask {
        // Same pattern as the event listener, but removal goes through removeStatusListener.
        val listenerId = com.calvotro.sdk.RandomIds.newId()
        uiEvents.registerCallback(listenerId, listener)
        return object : com.calvotro.sdk.v3.payment.client.b.CancellableTask.Base() {
            override fun dispose() {
                uiEvents.removeStatusListener(listenerId)
            }
        }
    }

    @Throws(RemoteException::class)
    override fun registerResultListener(listener: TransactionResultListener): com.calvotro.sdk.v3.payment.client.b.CancellableTask {
        // Same pattern again; dispose() removes only this ID, through removeResultListener.
        val listenerId = com.calvotro.sdk.RandomIds.newId()
        uiEvents.registerCallback(listenerId, listener)
        return object : com.calvotro.sdk.v3.payment.client.b.CancellableTask.Base() {
            override fun dispose() {
                uiEvents.removeResultListener(listenerId)
            }
        }
    }

    /**
     * Void by payment ID with no reader. The reason and card type are taken from the request, an
     * empty VoidReasonDetails is sent, and errors are swallowed.
     */
    override fun voidPayment(request: VoidRequest, listener: VoidListener) {
        // Any exception from valueOf falls back to USER_CANCEL. For example, a name that is not a
        // VoidReason constant gives USER_CANCEL.
        val reason = try {
            VoidReason.valueOf(request.e())
        } catch (e: Exception) {
            VoidReason.USER_CANCEL
        }
        // A null card, or a card whose m() is null, gives UNKNOWN. A name with no matching
        // CardType constant makes valueOf throw on the calling thread, because this lookup has no
        // fallback.
        val cardType = request.g()?.m()?.let { CardType.valueOf(it.name) } ?: CardType.UNKNOWN

        // The void's failure is swallowed, so the terminate hook below always runs as a
        // completion.
        val voidFlow = paymentService.voidPayment(cardType, request.a(), request.b(), reason, com.calvotro.sdk.v3.order.VoidReasonDetails(), request.g(), request.f())
            .onErrorComplete()
            .doOnTerminate {
                // The request ID is cleared and the void UI finished; flowStatus is not changed by
                // a void.
                paymentStore.clear()
                uiEvents.finishVoid()
            }

        // The request ID and listener are set before the void request is subscribed.
        val disposable = voidFlow
            .doOnSubscribe {
                request.h()
                paymentStore.setRequestId(request.i())
                uiEvents.setCallback(listener)
            }
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Asks the reader to cancel and marks the flow CANCELLING. That status stops creditCard from
     * saving an approval and makes onQrPaymentFinished void the QR payment. It stays CANCELLING
     * until the running flow's terminate hook sets COMPLETE, because this chain never sets it.
     */
    override fun cancelTransaction(listener: com.calvotro.sdk.v3.payment.client.c.CancelListener) {
        LogFacade.logDebug(this, "Canceling the transaction, flowStatus=%s", flowStatus.value)
        val cancelFlow = gatewayProvider().cancel()
            .onErrorComplete()
            .doOnTerminate { uiEvents.finishCancel() }

        val disposable = cancelFlow
            .doOnSubscribe {
                // Set in doOnSubscribe, so the status changes before cancel() reaches the reader.
                setFlowStatus(FlowStatus.CANCELLING)
                uiEvents.setCallback(listener)
            }
            .subscribe()

        disposables.add(disposable)
    }

    override fun saveSettings(paymentSettings: PaymentSettings) {
        // Errors are logged by the subscribe error consumer; success has no callback.
        val disposable = paymentService.saveSettings(paymentSettings)
            .subscribe({ }, { e -> LogFacade.logError(javaClass, "Saving settings failed: %s", e.message) })
        disposables.add(disposable)
    }

    /**
     * Blocks the calling thread until settings load; a load error is rethrown to the caller by
     * blockingGet.
     */
    override fun loadSettings(): PaymentSettings = paymentService.loadSettings().blockingGet()

    override fun printReceipt(request: com.calvotro.sdk.v3.payment.client.model.ReceiptPrintRequest) {
        // A status name that PaymentStatus does not contain falls back to NA.
        val paymentStatus = try {
            PaymentStatus.valueOf(request.b())
        } catch (e: Exception) {
            PaymentStatus.NA
        }
        // As an expression, this when must cover every PrintReason constant and null, so adding a
        // constant to PrintReason stops compilation here until it is mapped.
        val reason = when (request.f()) {
            PrintReason.DECLINE -> DeclineReason.DECLINE
            PrintReason.VOID -> DeclineReason.VOID
            null -> null
        }
        // Fire-and-forget: errors are swallowed, and the subscription is not added to disposables,
        // so shutdown() does not dispose it.
        paymentService.printReceipt(request.a(), paymentStatus, request.e(), reason).onErrorComplete().subscribe()
    }

    override fun processReaderRequest(request: com.calvotro.sdk.v3.payment.client.model.ReaderRequest, listener: com.calvotro.sdk.v3.payment.client.c.ManualChargeListener) {
        // The reader's prepare() must complete before PaymentService handles the request. It ends
        // with finishManualFlow, the same hook the manual charge uses, and flowStatus is
        // untouched.
        val requestFlow = gatewayProvider().prepare()
            .andThen(paymentService.processReaderRequest(request))
            .onErrorComplete()
            .doOnTerminate {
                paymentStore.clear()
                uiEvents.finishManualFlow()
            }

        // The request ID and listener are set before prepare() runs.
        val disposable = requestFlow
            .doOnSubscribe {
                request.k()
                paymentStore.setRequestId(request.l())
                uiEvents.setCallback(listener)
            }
            .subscribe()

        disposables.add(disposable)
    }

    override fun processRequest(request: com.calvotro.sdk.v3.payment.client.model.PassThroughRequest) {
        // PaymentService handles the pass-through request alone: errors are swallowed, and nothing
        // is cleared or finished when it ends.
        val requestFlow = paymentService.processRequest(request)
            .onErrorComplete()
            .doOnTerminate { }

        val disposable = requestFlow
            .doOnSubscribe { request.d() }
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Synchronous raw read. It returns an empty RawCardData while a reader flow is IN_FLIGHT.
     * Otherwise it runs start, readData and close on the calling thread and converts the bytes.
     * Any error becomes an empty byte array, so the caller gets a converted empty result rather
     * than an exception.
     */
    override fun readRawCardData(): com.calvotro.sdk.v3.payment.client.model.RawCardData {
        // Only IN_FLIGHT short-circuits; INIT, COMPLETE, CANCELLING and IN_FLIGHT_QR_CODE all go
        // on to a read.
        if (flowStatus.value == FlowStatus.IN_FLIGHT) {
            LogFacade.logDebug(this, "Transaction is IN_FLIGHT mode, returning")
            return com.calvotro.sdk.v3.payment.client.model.RawCardData()
        }
        // doOnSubscribe is the outermost operator, so IN_FLIGHT is set before start() runs, and
        // COMPLETE follows termination. blockingSingle expects exactly one byte array. On success
        // that is the one from readData, followed by close(). On error, onErrorReturnItem supplies
        // the empty array after the reader has been closed.
        val cardData = gatewayProvider().start().andThen(gatewayProvider().readData())
            .onErrorResumeNext { throwable: Throwable ->
                if (throwable is FlowInterruptedException) {
                    Observable.error<ByteArray>(throwable)
                } else {
                    gatewayProvider().close().andThen(Observable.error<ByteArray>(throwable))
                }
            }
            .concatWith(gatewayProvider().close())
            .onErrorReturnItem(ByteArray(0))
            .doOnTerminate { setFlowStatus(FlowStatus.COMPLETE) }
            .doOnSubscribe { setFlowStatus(FlowStatus.IN_FLIGHT) }
            .blockingSingle()
        // Converts whatever array came back, including the empty one returned after an error.
        return RequestMapper.toCardData(cardData)
    }

    /**
     * Reversal through the reader with the read and cleanup in paymentReversalFlow. That flow
     * swallows its own errors, so this terminate hook runs only after completion.
     */
    override fun reversePayment(request: com.calvotro.sdk.v3.payment.client.model.PaymentReversalRequest, listener: ReversalListener) {
        val reversalFlow = Single.just(request)
            .flatMapCompletable { reversalRequest -> paymentReversalFlow(reversalRequest) }
            .doOnTerminate {
                // Status, store and reversal UI are reset once paymentReversalFlow completes.
                setFlowStatus(FlowStatus.COMPLETE)
                paymentStore.clear()
                uiEvents.finishReversal()
            }

        // Status, request ID and listener are set before Single.just defers into
        // paymentReversalFlow.
        val disposable = reversalFlow
            .doOnSubscribe {
                setFlowStatus(FlowStatus.IN_FLIGHT)
                paymentStore.setRequestId(request.h())
                uiEvents.setCallback(listener)
            }
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Strategy reversal: transactionApi reads the card with PAYMENT_REVERSAL. Each response is
     * sent to reversePayment, the reversal is tracked, and then the reader is finished. Errors
     * close the reader, are reported to transactionApi and are swallowed.
     */
    override fun reversePayment(request: com.calvotro.sdk.v3.payment.client.model.PaymentReversalRequest, strategy: ReadStrategy, listener: com.calvotro.sdk.v3.payment.client.c.StrategyChargeListener) {
        val reversalFlow = gatewayProvider().start()
            .andThen(
                transactionApi.readCard(
                    request.e(),
                    TransactionKind.PAYMENT_REVERSAL,
                    PaymentMapper.toReadStrategy(strategy)
                )
            )
            .flatMapCompletable { result: CardReadResult ->
                val gatewayResponse = result.response()
                // The read response must be non-null, or !! throws and the error path closes the
                // reader. A request.g() of null is passed as false.
                paymentService
                    .reversePayment(
                        request.a(),
                        request.e(),
                        request.b(),
                        request.g() ?: false,
                        gatewayResponse!!,
                        request.i(),
                        request.j(),
                        request.k()
                    )
                    .doOnSuccess { reversal -> flowTracker.track(reversal) }
                    .flatMapObservable { gatewayProvider().finish().toObservable<Any>() }
                    .ignoreElements()
            }
            .onErrorResumeNext { throwable ->
                if (throwable is FlowInterruptedException) {
                    Completable.error(throwable)
                } else {
                    // Closes before re-emitting; the trailing close() is skipped on error, so the
                    // reader is closed once.
                    gatewayProvider().close()
                        .concatWith(Completable.error(throwable))
                }
            }
            .concatWith(gatewayProvider().close())
            .doOnError { throwable -> transactionApi.onError(throwable) }
            .onErrorComplete()
            .doOnTerminate {
                // paymentStore is not cleared here, unlike the non-strategy reversal.
                setFlowStatus(FlowStatus.COMPLETE)
                uiEvents.finishStrategyFlow()
            }

        // Status, request ID and listener are set before start().
        val disposable = reversalFlow
            .doOnSubscribe {
                setFlowStatus(FlowStatus.IN_FLIGHT)
                paymentStore.setRequestId(request.h())
                uiEvents.setCallback(listener)
            }
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * DATA read through the reader that resolves PIN, go-online and offline events the same way
     * readCard does. Each resolved item only triggers finish(); nothing is published from here.
     * Any other event type is turned into an x0F processing error, so, for example, a plain
     * APPROVED event takes the error path.
     */
    override fun readCardData(request: PendingCardPayment, listener: com.calvotro.sdk.v3.payment.client.c.CardDataListener) {
        val dataFlow = gatewayProvider().start()
            .andThen(gatewayProvider().read(0L, null, TransactionKind.DATA, PaymentMapper.toEntryTypes(request.getEntryModes())))
            .flatMap<Any> { event: ReaderEvent ->
                when (event.type()) {
                    // The PIN retry replaces the event with transactionApi's emissions, using zero
                    // amount and DATA.
                    ReaderEventType.PIN_REQUIRED -> {
                        val pinRequired = event as PinRequiredEvent
                        transactionApi.retryWithPin(0L, TransactionKind.DATA, pinRequired.cardData(), pinRequired.encryptedPin(), pinRequired.pinKsn(), pinRequired.pinMetadata())
                            .toObservable()
                    }
                    // goOnline uses the same fixed command as readCard. Each of its emissions
                    // becomes a ResultEvent around the original go-online response.
                    ReaderEventType.GO_ONLINE -> {
                        val goOnline = event as GoOnlineEvent
                        gatewayProvider()
                            .goOnline(charge(PaymentStatus.NA, ChargeRequest("Z3")))
                            .flatMap { Observable.just(ResultEvent(goOnline.response())) }
                    }
                    // Offline outcomes are wrapped as ResultEvent and then just finish the reader.
                    ReaderEventType.APPROVED_OFFLINE -> Observable.just(ResultEvent((event as ApprovedOfflineEvent).response()))
                    ReaderEventType.DECLINED_OFFLINE -> Observable.just(ResultEvent((event as DeclinedOfflineEvent).response()))
                    else -> {
                        // The unexpected type is logged and then fails the flow; the error path
                        // finishes, closes and reports it to the reader.
                        LogFacade.logWarn(this, "Unhandled event type: %s", event.type())
                        Observable.error(TransactionException(ErrorCode.x0F_PROCESSING_ERROR.code(), ErrorCode.x0F_PROCESSING_ERROR.description()))
                    }
                }
            }
            .flatMapCompletable { gatewayProvider().finish() }
            .onErrorResumeNext { throwable ->
                if (throwable is FlowInterruptedException) {
                    Completable.error(throwable)
                } else {
                    (if (throwable is TransactionException && throwable.errorCode() == ErrorCode.x9F_CARD_REMOVED.code()) gatewayProvider().close()
                    else gatewayProvider().finish().concatWith(gatewayProvider().close()))
                        .concatWith(Completable.error(throwable))
                }
            }
            .doOnError { throwable -> gatewayProvider().onError(throwable) }
            .concatWith(gatewayProvider().close())
            .onErrorComplete()
            .doOnTerminate {
                // Status, store and data-request UI are reset after completion or a swallowed
                // error.
                setFlowStatus(FlowStatus.COMPLETE)
                paymentStore.clear()
                uiEvents.finishDataRequest()
            }

        // Status, request ID and listener come from the PendingCardPayment and are set before
        // start().
        val disposable = dataFlow
            .doOnSubscribe {
                setFlowStatus(FlowStatus.IN_FLIGHT)
                paymentStore.setRequestId(request.getRequestId())
                uiEvents.setCallback(listener)
            }
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Card lookup: a DATA read through transactionApi whose response is sent with the pending
     * payment's ID. Lookup errors are handled inside the inner chain, so the outer error path sees
     * only read failures. On success the reader is closed without finish().
     */
    override fun lookupCard(request: PendingCardPayment, listener: CardLookupListener) {
        val lookupFlow = gatewayProvider().start()
            .andThen(transactionApi.readCard(0L, TransactionKind.DATA))
            .flatMapCompletable { result: CardReadResult ->
                val gatewayResponse = result.response()
                // The third argument to the mapper is passed as true only in this method among the
                // shown calls to toCardDataRequest.
                val dataRequest = RequestMapper.toCardDataRequest(request, gatewayResponse, true)
                // Lookup failures are reported to transactionApi.onError and swallowed here, so
                // the outer flow still completes and closes the reader. The data request is
                // tracked on each emission.
                paymentService.sendCardLookup(request.getPaymentId(), dataRequest)
                    .doOnError { throwable -> transactionApi.onError(throwable) }
                    .doOnNext { flowTracker.track(dataRequest) }
                    .ignoreElements()
                    .onErrorComplete()
            }
            .onErrorResumeNext { throwable ->
                if (throwable is FlowInterruptedException) {
                    Completable.error(throwable)
                } else {
                    gatewayProvider().close()
                        .concatWith(Completable.error(throwable))
                }
            }
            .concatWith(gatewayProvider().close())
            .doOnError { throwable -> transactionApi.onError(throwable) }
            .onErrorComplete()
            .doOnTerminate {
                // Status, store and lookup UI are reset after completion or a swallowed error.
                setFlowStatus(FlowStatus.COMPLETE)
                paymentStore.clear()
                uiEvents.finishDataLookup()
            }

        // Status, request ID and listener are set before start().
        val disposable = lookupFlow
            .doOnSubscribe {
                setFlowStatus(FlowStatus.IN_FLIGHT)
                paymentStore.setRequestId(request.getRequestId())
                uiEvents.setCallback(listener)
            }
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * QR payment through PaymentService with no reader. Each result is tracked, errors go to
     * transactionApi.onError and are swallowed, and doFinally hands off to onQrPaymentFinished.
     * doFinally also runs on disposal, so clearing disposables in shutdown() triggers that
     * finishing step.
     */
    override fun startQrPayment(request: com.calvotro.sdk.v3.payment.client.model.QrPaymentRequest, listener: com.calvotro.sdk.v3.payment.client.c.QrPaymentListener) {
        val qrFlow = paymentService.startQrPayment(request)
            .flatMapCompletable { result ->
                flowTracker.track(result)
                // The result is tracked synchronously and nothing else waits on it.
                Completable.complete()
            }
            .doOnError { throwable -> transactionApi.onError(throwable) }
            .onErrorComplete()
            .doFinally { onQrPaymentFinished(request) }

        val disposable = qrFlow
            .doOnSubscribe {
                // Uses a status distinct from IN_FLIGHT, so shutdown does not cancel the reader
                // and readRawCardData() does not short-circuit during a QR payment.
                setFlowStatus(FlowStatus.IN_FLIGHT_QR_CODE)
                // The request ID and listener are set after the status change, before
                // PaymentService is contacted.
                request.m()
                paymentStore.setRequestId(request.q())
                uiEvents.setCallback(listener)
            }
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Runs after the QR flow completes, fails or is disposed. The status must be read before
     * COMPLETE is set at the end; otherwise a cancel would never trigger the void.
     */
    private fun onQrPaymentFinished(request: com.calvotro.sdk.v3.payment.client.model.QrPaymentRequest) {
        // A QR payment cancelled by the user is voided
        if (flowStatus.value == FlowStatus.CANCELLING) {
            // The void is sent with an UNKNOWN card type and request.p().e() as the payment ID.
            LogFacade.logDebug(this, "Voiding QR code payment")
            // The void runs as its own subscription in disposables with errors swallowed, so
            // finishing the QR flow does not wait for it.
            disposables.add(
                paymentService.voidPayment(
                    CardType.UNKNOWN,
                    request.a(),
                    request.p().e(),
                    VoidReason.USER_CANCEL,
                    com.calvotro.sdk.v3.order.VoidReasonDetails().apply {
                        this.setCode(VoidReasonCode.MERCHANT_REASON)
                        this.setMessage("USER CANCEL QR Payment")
                    }
                ).onErrorComplete().subscribe()
            )
        }
        // The store is cleared and the QR UI finished after the void has been subscribed, whatever
        // its outcome.
        paymentStore.clear()
        uiEvents.finishQrPayment()
        // Setting COMPLETE last also ends the CANCELLING state left by cancelTransaction.
        setFlowStatus(FlowStatus.COMPLETE)
    }

    /**
     * take(1) reads the current status from the BehaviorSubject. Only IN_FLIGHT cancels the
     * reader; IN_FLIGHT_QR_CODE, CANCELLING and the others go straight to close(). For example,
     * COMPLETE is dropped by the filter, flatMapCompletable completes with no cancel, and close()
     * runs. finishAll runs on subscribe, before any reader call. disposables.clear() disposes
     * running flows on termination but leaves the composite usable.
     */
    fun shutdown() {
        flowStatus.take(1L)
            .filter { status -> status == FlowStatus.IN_FLIGHT }
            .flatMapCompletable { gatewayProvider().cancel() }
            .concatWith(gatewayProvider().close())
            .doOnSubscribe { uiEvents.finishAll() }
            .doOnTerminate { disposables.clear() }
            .subscribe()
    }

    private fun deviceInfo(): String {
        val paramsMap = settings.load().map { it.asMap() }.blockingGet()
        val deviceConfig = merchantSettings.load()
            .map<com.calvotro.sdk.v3.payment.client.model.DeviceState> { it.deviceInfo() }
            .map { DeviceConfig(it) }
            .blockingGet()
        return DeviceInfoFormatter(paramsMap, deviceConfig).format()
    }

    /**
     * Reads the card for a reversal or an adjustment and finishes the reader per event. Errors
     * follow the usual cleanup and are swallowed, so callers only ever see completion.
     */
    private fun paymentReversalFlow(request: com.calvotro.sdk.v3.payment.client.model.PaymentReversalRequest): Completable {
        val readerEvent = AtomicReference<ReaderEvent>()
        // request.g() must be exactly true to choose PAYMENT_ADJUSTMENT; false or null gives
        // PAYMENT_REVERSAL.
        val kind = if (request.g() == true) {
            TransactionKind.PAYMENT_ADJUSTMENT
        } else {
            TransactionKind.PAYMENT_REVERSAL
        }
        // The application identifier comes from request.i() when it is non-null, else from
        // request.b(). For example, if i() is null and b()'s EMV data holds applicationIdentifier,
        // that value is passed to read(). With neither present, null is passed.
        var applicationId: String? = null
        if (request.i() != null) {
            applicationId = request.i().s()?.getEmvData()?.get("applicationIdentifier")
        } else if (request.b() != null) {
            applicationId = request.b().r()?.getEmvData()?.get("applicationIdentifier")
        }

        // Each event is kept in readerEvent before finish() runs for it.
        return gatewayProvider().start()
            .andThen(gatewayProvider().read(request.e(), null, kind, PaymentMapper.toEntryTypes(request.f()), applicationId = applicationId))
            .flatMap { event: ReaderEvent ->
                readerEvent.set(event)
                Observable.just(event)
            }
            .flatMap { event: ReaderEvent -> Observable.just(event) }
            .flatMapCompletable { gatewayProvider().finish() }
            .onErrorResumeNext { throwable ->
                if (throwable is FlowInterruptedException) {
                    // Interrupted flows skip cleanup. A removed card only closes; other errors
                    // finish, close and then go to the reader's onError before onErrorComplete
                    // swallows them.
                    Completable.error(throwable)
                } else {
                    (if (throwable is TransactionException && throwable.errorCode() == ErrorCode.x9F_CARD_REMOVED.code()) gatewayProvider().close()
                    else gatewayProvider().finish().concatWith(gatewayProvider().close()))
                        .concatWith(Completable.error(throwable))
                }
            }
            .doOnError { throwable -> gatewayProvider().onError(throwable) }
            .concatWith(gatewayProvider().close())
            .onErrorComplete()
    }

    override fun processRequest(request: com.calvotro.sdk.v3.payment.client.model.IgnoredRequest) {
    }
}
