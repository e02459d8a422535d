/*
 * Runs one card-present charge on a card reader from reader choice to final result, and reports
 * progress and outcome to an ICardEventListener. chargeCard chains the steps:
 * getReaderToProcessOrder picks a connected reader, readCardData reads the card and handles
 * application selection, createAuthRequest and authorizeOnline authorize the payment, and for chip
 * reads completeCardRead writes the response back to the card. If that write fails, the payment is
 * voided. The three mutable fields hold the state shared by this chain and by cancelTransaction
 * and endTransaction. chargeCard is the call that sets the listener, so endTransaction does
 * nothing before the first charge.
 */
package com.calvotro.sdk.gosdk.service.handler

import com.calvotro.core.CardType
import com.calvotro.payment.core.converter.OrderConverter
import com.calvotro.payment.kernel.flow.PaymentAuthorizer
import com.calvotro.payment.flow.PaymentEventDispatcher
import com.calvotro.payment.flow.ResultFetcher
import com.calvotro.payment.kernel.model.AuthChallenge
import com.calvotro.payment.kernel.model.AuthRequest
import com.calvotro.payment.kernel.model.AuthResponse
import com.calvotro.payment.kernel.model.AuthResult
import com.calvotro.payment.kernel.model.AuthSuccess
import com.calvotro.payment.kernel.model.CardData
import com.calvotro.payment.kernel.model.EntryMode
import com.calvotro.payment.kernel.PaymentPrompt
import com.calvotro.payment.kernel.PaymentStatus2
import com.calvotro.payment.kernel.ResultRequest
import com.calvotro.payment.kernel.model.Selection
import com.calvotro.sdk.Ids
import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.core.domain.rx.EventBus
import com.calvotro.sdk.gosdk.core.domain.usecase.merchant.GetCurrentEmployeeMerchant
import com.calvotro.sdk.gosdk.payment.domain.model.AppIdentifier
import com.calvotro.sdk.gosdk.payment.domain.model.ReaderProgressEvent
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.CancelCardRead
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.EndReaderTransaction
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.GetConnectedReaders
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.ReadCard
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.ReadSelectCard
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.WriteToCard
import com.calvotro.sdk.gosdk.service.converter.ConverterUtil
import com.calvotro.sdk.gosdk.service.converter.PaymentConverter
import com.calvotro.sdk.gosdk.service.listener.ICardEventListener
import com.calvotro.sdk.gosdk.service.model.PaymentProgressEvent
import com.calvotro.sdk.v3.order.VoidDetails
import com.calvotro.sdk.v3.order.VoidReason
import com.calvotro.sdk.v3.payment.client.callback.AppSelectionCallback
import com.calvotro.sdk.v3.payment.client.callback.AuthChallengeCallback
import com.calvotro.sdk.v3.payment.client.model.CardErrorCode
import com.calvotro.sdk.v3.payment.client.model.CardReaderError
import com.calvotro.sdk.v3.payment.client.model.ChallengeType
import com.calvotro.sdk.v3.payment.client.model.ChargeRequest
import com.calvotro.sdk.v3.payment.client.model.ChargeType
import com.calvotro.sdk.v3.payment.client.model.ErrorSeverity
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

/**
 * Holds at most one charge flow at a time, because each public method disposes the previous flow's
 * subscription before doing anything else.
 */
class IngenicoReaderPaymentImpl @Inject constructor(
    private val readCard: ReadCard,
    private val readSelectCard: ReadSelectCard,
    private val writeToCard: WriteToCard,
    private val cancelCardRead: CancelCardRead,
    private val getConnectedReaders: GetConnectedReaders,
    private val endReaderTransaction: EndReaderTransaction,
    private val authorize: PaymentAuthorizer,
    private val confirmSelection: PaymentEventDispatcher,
    private val voidPayment: ResultFetcher,
    private val getCurrentEmployeeMerchant: GetCurrentEmployeeMerchant
) {

    /**
     * Set by chargeCard. confirmAuthChallenge, selectAppIdentifier, onCardEvent and endTransaction
     * reach the listener only through this field and ask or report nothing while it is null.
     */
    private var cardEventListener: ICardEventListener? = null
    /**
     * Subscription to the running charge chain. chargeCard, cancelTransaction and endTransaction
     * all dispose it first.
     */
    private var paymentDisposable: Disposable? = null
    /**
     * Written by the reader filter each time an RP450 or RP350 passes through it, even a
     * disconnected one. cancelTransaction, endTransaction and the chip error path act on this
     * reader.
     */
    private var primaryReaderInfo: ReaderInfo? = null

    /**
     * The whole chain ends in onErrorComplete, so any failure reaches the listener once as an
     * error and never reaches subscribe(). Each reader the filter lets through starts its own
     * read-and-authorize chain inside flatMapCompletable.
     */
    fun chargeCard(chargeRequest: ChargeRequest, cardEventListener: ICardEventListener) {
        Timber.d("Begin Reader Transaction")
        this.cardEventListener = cardEventListener
        // Disposing first stops an earlier charge from reading or reporting into the listener just
        // set.
        paymentDisposable?.dispose()
        paymentDisposable = getReaderToProcessOrder()
            .flatMapCompletable { readerInfo -> // Start Reading Card Data
                Timber.d("Read Card Data")
                // Records whether card data came from a chip. It stays null if the failure happens
                // before any card data arrives, and in that case the error path skips ending the
                // reader transaction.
                var cardDataEvent: ReaderProgressEvent.EventType? = null //For Error Case
                // A null tip becomes 0. The tip is only used by readSelectCard after an
                // application is chosen; the authorization request reads the tip from
                // chargeRequest itself.
                readCardData(chargeRequest.amount(), chargeRequest.tipAmount() ?: 0L, readerInfo)
                    .flatMapSingle { (eventType, cardData) ->
                        cardDataEvent = eventType
                        Timber.d("Authorize Online")
                        // Authorize transaction with card data
                        createAuthRequest(
                            chargeRequest,
                            cardData,
                            readerInfo
                        )
                            .flatMapSingle { authRequest -> authorizeOnline(authRequest) }
                            .map { response -> Pair(eventType, response) }
                    }
                    .flatMapCompletable { (eventType, response) ->
                        val chargeResponse = OrderConverter.mapPaymentCompleteEvent(
                            chargeRequest.requestId(),
                            response,
                            CardType.UNKNOWN
                        )
                        // Only chip reads need the issuer response written back to the card.
                        // Swipes go to the else branch.
                        if (eventType == ReaderProgressEvent.EventType.EMV_DATA) {
                            Timber.d("Complete Reader Transaction")
                            // Chip card: complete the reader transaction
                            completeCardRead(
                                readerInfo,
                                response
                            ).flatMapCompletable EMV_COMPLETE@{ rstatus ->
                                Timber.d("Complete Card Read Status :  $rstatus")
                                // Three outcomes: PAID with a successful write completes; PAID
                                // with a failed write voids the payment; any other status is
                                // reported as an error without a void.
                                when (response.status()) {
                                    PaymentStatus2.PAID -> {
                                        if (rstatus) {
                                            cardEventListener.onPaymentComplete(chargeResponse)
                                            return@EMV_COMPLETE Completable.complete()
                                        }

                                        // Completing the card read failed: void the payment
                                        val resultRequest = ResultRequest(
                                            response.detail()?.referenceId(),
                                            chargeRequest.requestId(),
                                            response.paymentId(),
                                            VoidReason.NOT_APPROVED,
                                            VoidDetails()
                                        )

                                        // Errors from the void are swallowed by onErrorComplete,
                                        // so the listener gets the DECLINED error whether or not
                                        // the void succeeded.
                                        return@EMV_COMPLETE voidPayment.fetchResult(resultRequest)
                                            .subscribeOn(
                                                Schedulers.io()
                                            )
                                            .ignoreElement().onErrorComplete()
                                            .doOnComplete {
                                                val error = CardReaderError()
                                                error.setCode(CardErrorCode.DECLINED)
                                                error.setMessage("Chip transaction declined.")
                                                error.setSeverity(ErrorSeverity.ERROR)
                                                cardEventListener.onError(error)
                                            }
                                    }
                                    //Handle all other statuses
                                    else -> {
                                        // Not paid, so there is nothing to void; the authorization
                                        // detail is mapped into the reported error.
                                        cardEventListener.onError(
                                            toCardReaderError(
                                                response
                                            )
                                        )
                                        return@EMV_COMPLETE Completable.complete()
                                    }
                                }
                            }
                        } else {
                            // Swipe path: no card write is needed, so the result is reported
                            // straight away.
                            if (response.status() != PaymentStatus2.PAID) {
                                cardEventListener.onError(toCardReaderError(response))
                            } else {
                                cardEventListener.onPaymentComplete(chargeResponse)
                            }
                            Completable.complete()
                        }
                    }
                    .onErrorResumeNext { emissionError ->
                        if (cardDataEvent == ReaderProgressEvent.EventType.EMV_DATA) {
                            // After a chip read, the reader transaction is ended first and its
                            // progress events are forwarded. Its own errors are ignored, and then
                            // the original error is raised again so doOnError below reports it.
                            endReaderTransaction.getObservable(primaryReaderInfo)
                                .doOnNext { event -> onCardEvent(event) }
                                .ignoreElements()
                                .onErrorComplete()
                                .andThen(Completable.error(emissionError))
                        } else {
                            Completable.error(emissionError)
                        }
                    }
            }.doOnError { throwable ->
                val error = CardReaderError()
                error.setCode(CardErrorCode.ERROR_NOT_DEFINED)
                error.setMessage(throwable.message)
                error.setSeverity(ErrorSeverity.ERROR)
                cardEventListener.onError(error)
            }
            .onErrorComplete()
            .subscribe()

    }

    /**
     * A null detail or an unmapped code gives ERROR_NOT_DEFINED. For example, NETWORK_TIMEOUT
     * becomes TIMEOUT, and the response message is copied as is.
     */
    private fun toCardReaderError(response: AuthResponse): CardReaderError {
        return CardReaderError().apply {
            setSeverity(ErrorSeverity.ERROR)
            setCode(
                when (response.detail()?.code()) {
                    AuthResponse.Detail.Code.DECLINED -> CardErrorCode.DECLINED
                    AuthResponse.Detail.Code.REFERRAL -> CardErrorCode.REFERRAL
                    AuthResponse.Detail.Code.NETWORK_TIMEOUT -> CardErrorCode.TIMEOUT
                    else -> CardErrorCode.ERROR_NOT_DEFINED
                }
            )
            setMessage(response.message())
        }
    }

    /**
     * The request is built inside Maybe.fromCallable, so an exception while building becomes a
     * stream error that chargeCard reports. Each call generates a new id with Ids.generate(), next
     * to the charge's request id.
     */
    private fun createAuthRequest(
        chargeRequest: ChargeRequest,
        cardData: CardData,
        readerInfo: ReaderInfo
    ): Maybe<AuthRequest> {
        return Maybe.fromCallable {
            val authRequest = AuthRequest(
                chargeRequest.requestId(),
                Ids.generate(),
                chargeRequest.amount(),
                cardData
            ).apply {
                setTipAmount(chargeRequest.tipAmount())
                setAdditionalAmount(chargeRequest.additionalAmount())
            }

            // Risk attributes are mapped only when present, together with the serial number of the
            // reader that read the card.
            if (chargeRequest.riskAttributes() != null)
                chargeRequest.riskAttributes().let { attributes ->
                    authRequest.setRiskAttributes(
                        PaymentConverter.mapRiskAttributes(
                            attributes,
                            readerInfo.getSerialNo()
                        )
                    )
                }
            authRequest.setMetadata(
                chargeRequest.metadata()
            )
            // The origin comes from the charge request; the type is always "card_present".
            authRequest.setEntryMode(
                EntryMode().apply {
                    setOrigin(
                        chargeRequest.origin().code()
                    )
                    setType("card_present")
                }
            )
            // Only ChargeType.AUTH sets auth-only; for any other type the flag keeps its default.
            if (chargeRequest.chargeType() == ChargeType.AUTH) {
                authRequest.setAuthOnly(true)
            }


            return@fromCallable authRequest
        }
    }

    /**
     * Builds application data from the status, client info and authorization code, then writes it
     * to the card. Emits true when EMV_COMPLETE arrives and false if the write fails. If the write
     * ends without EMV_COMPLETE, or sends it twice, singleOrError fails the chain instead.
     */
    private fun completeCardRead(
        readerInfo: ReaderInfo,
        response: AuthResponse
    ): Single<Boolean> {
        return Single.fromCallable<Map<*, *>> {
            PaymentConverter.mapClientData(
                response.status(),
                response.clientInfo(),
                response.paymentRecord()?.card?.authCode
            )
        }
            .flatMap { appData ->
                var written = false
                // mapClientData returns an untyped map, so it is cast to the String map that
                // writeToCard takes.
                writeToCard.getObservable(readerInfo, appData as Map<String?, String?>?)
                    .map { event ->
                        onCardEvent(event)
                        if (event.eventType == ReaderProgressEvent.EventType.EMV_COMPLETE) {
                            written = true
                        }
                        event
                    }
                    .filter { event -> event.eventType == ReaderProgressEvent.EventType.EMV_COMPLETE }
                    .map { written }
                    .onErrorReturn { false }.singleOrError()
            }
    }

    /**
     * DUPLICATE_PAYMENT and OVER_OFFLINE_THRESHOLD results are challenges: the listener is asked,
     * the answer is dispatched, and the challenge itself yields no element. Only AuthSuccess
     * results pass, and singleOrError needs exactly one, so the chain fails if the authorizer's
     * stream ends with none or yields two.
     */
    private fun authorizeOnline(authRequest: AuthRequest): Single<AuthResponse> {
        return authorize.authorize(authRequest)
            .flatMap { result ->
                when (result!!.prompt()) {
                    PaymentPrompt.DUPLICATE_PAYMENT, PaymentPrompt.OVER_OFFLINE_THRESHOLD ->
                        confirmAuthChallenge(result as AuthChallenge).toObservable<AuthResult>()
                    else -> Observable.just(result)
                }
            }
            .ofType(AuthSuccess::class.java).singleOrError()
            .map { authSuccess -> authSuccess.response() }

    }

    /**
     * Completes only after the listener answers through the callback and the Selection is
     * dispatched. With no listener set, nothing is asked and the Completable waits. Both accepted
     * and declined answers are dispatched.
     */
    private fun confirmAuthChallenge(challenge: AuthChallenge): Completable {
        return Observable.create(ObservableOnSubscribe<Selection> { emitter ->
            val type =
                if (challenge.prompt() == PaymentPrompt.OVER_OFFLINE_THRESHOLD) ChallengeType.OVER_OFFLINE_THRESHOLD else ChallengeType.DUPLICATE_PAYMENT
            // OVER_OFFLINE_THRESHOLD keeps its own type; every other prompt reaching here is shown
            // as DUPLICATE_PAYMENT.
            cardEventListener?.onAuthChallenge(type, object : AuthChallengeCallback {
                override fun onChallengeResponse(accepted: Boolean) {
                    emitter.onNext(Selection(challenge, accepted))
                    emitter.onComplete()
                }
            })
        }).flatMapCompletable { selection -> confirmSelection.dispatch(selection) }
    }

    /**
     * Starts with the currently connected readers sorted by reader type, then adds ReaderInfo
     * posted later on the EventBus. The filter decides which reader processes the order. Example:
     * with a connected RP450 as primary, a connected RP350 arriving cancels the RP450's read,
     * becomes primary and is emitted, which starts a new read on it.
     */
    private fun getReaderToProcessOrder(): Observable<ReaderInfo> {
        Timber.d("Get Connected Reader to Process Order")
        return getConnectedReaders.getBlockingObservable()
            .sorted { readerOne, readerTwo ->
                compareValues(
                    readerOne.readerType,
                    readerTwo.readerType
                )
            }
            .mergeWith(EventBus.getObservable().ofType(ReaderInfo::class.java))
            .filter { readerInfo ->
                when (readerInfo.readerType) {
                    // An RP450 is dropped while a connected RP350 is primary. In that case
                    // primaryReaderInfo stays unchanged.
                    ReaderInfo.ReaderType.RP450 -> {
                        // A connected RP350 keeps priority over an RP450
                        if (primaryReaderInfo != null &&
                            primaryReaderInfo?.readerType == ReaderInfo.ReaderType.RP350 &&
                            primaryReaderInfo?.isConnected == true
                        ) {
                            return@filter false
                        }
                        // The reader becomes primary before its connection is checked, so a
                        // disconnected RP450 replaces the primary but is not emitted.
                        primaryReaderInfo = readerInfo
                        primaryReaderInfo?.isConnected ?: false
                    }
                    ReaderInfo.ReaderType.RP350 -> {
                        if (primaryReaderInfo != null &&
                            primaryReaderInfo?.isConnected == true &&
                            primaryReaderInfo?.readerType == ReaderInfo.ReaderType.RP450
                        ) {
                            // The cancel is started separately and its errors are ignored; the
                            // RP350 does not wait for it.
                            cancelCardRead.getObservable(primaryReaderInfo)
                                .onErrorComplete().subscribe()
                        }
                        primaryReaderInfo = readerInfo
                        // An RP350 always becomes primary, but it passes the filter only when
                        // connected. Reader types other than these two never pass.
                        primaryReaderInfo?.isConnected ?: false
                    }
                    else -> false
                }
            }
    }

    /**
     * The amount is passed to readCard as an Int. Every event goes to onCardEvent. Only EMV_DATA
     * and SWIPE_DATA events become (event type, card data) pairs; the type is kept so chargeCard
     * knows whether a card write is needed.
     */
    private fun readCardData(
        amount: Long,
        tipAmount: Long,
        readerInfo: ReaderInfo
    ): Observable<Pair<ReaderProgressEvent.EventType, CardData>> {
        return readCard.getObservable(
            readerInfo,
            amount.toInt(),
            false
        )
            .flatMap { readerProgressEvent ->
                if (readerProgressEvent.eventType == ReaderProgressEvent.EventType.LIST_APPLICATION_IDENTIFIERS
                    || readerProgressEvent.eventType == ReaderProgressEvent.EventType.COMMON_APPLICATION_IDENTIFIER
                ) {
                    // The application-list event is replaced by the events of the selected read,
                    // so the list event itself never reaches onCardEvent.
                    val aidList = readerProgressEvent.appIdentifierMap
                    selectAppIdentifier(aidList)
                        .flatMap { appSelection ->
                            readSelectCard.getObservable(
                                readerInfo,
                                appSelection,
                                tipAmount
                            )
                        }

                } else {
                    Observable.just(readerProgressEvent)
                }
            }.doOnNext { onCardEvent(it) }
            .filter { event ->
                event.eventType == ReaderProgressEvent.EventType.EMV_DATA ||
                        event.eventType == ReaderProgressEvent.EventType.SWIPE_DATA
            }.map { event -> Pair(event.eventType, PaymentConverter.mapCardData(event, readerInfo)) }
    }

    /**
     * A single application is chosen without asking the listener. Any other count, including an
     * empty map, is sent to the listener, and the stream waits for its callback.
     */
    private fun selectAppIdentifier(appIdentifiers: LinkedHashMap<String, AppIdentifier>): Observable<AppIdentifier> {
        return Observable.create { emitter ->
            if (appIdentifiers.size == 1) {
                val appSelection = appIdentifiers.values.first()
                // The selection is emitted only if the subscriber is still there; the return ends
                // the create block either way.
                if (!emitter.isDisposed) {
                    emitter.onNext(appSelection)
                    emitter.onComplete()
                    return@create
                }
            } else {
                cardEventListener?.onSelectApplication(
                    ConverterUtil.mapAppIdentifiers(appIdentifiers),
                    object : AppSelectionCallback {
                        override fun onApplicationSelected(appIdentifier: AppIdentifier) {
                            emitter.onNext(appIdentifier)
                            emitter.onComplete()
                        }
                    }
                )
            }
        }
    }

    /**
     * Turns reader events into listener progress events. EMV_COMPLETE and REMOVE_CARD both become
     * REMOVE_CARD. Unlisted types, such as EMV_DATA, give null, and nothing is sent.
     */
    private fun onCardEvent(info: ReaderProgressEvent) {
        Timber.d(info.eventType.name)
        when (info.eventType) {
            ReaderProgressEvent.EventType.CARD_READER_READY ->
                PaymentProgressEvent.CARD_READER_READY

            ReaderProgressEvent.EventType.CARD_TAPPED ->
                PaymentProgressEvent.CARD_TAPPED

            ReaderProgressEvent.EventType.CARD_INSERTED ->
                PaymentProgressEvent.CARD_INSERTED

            ReaderProgressEvent.EventType.SWIPE_DATA ->
                PaymentProgressEvent.CARD_SWIPED

            ReaderProgressEvent.EventType.EMV_COMPLETE ->
                PaymentProgressEvent.REMOVE_CARD

            ReaderProgressEvent.EventType.REMOVE_CARD ->
                PaymentProgressEvent.REMOVE_CARD

            ReaderProgressEvent.EventType.CARD_REMOVED ->
                PaymentProgressEvent.CARD_REMOVED

            ReaderProgressEvent.EventType.CUSTOMER_VALIDATION_REQ ->
                PaymentProgressEvent.CUSTOMER_VALIDATION_REQ

            ReaderProgressEvent.EventType.SWIPE_FAILED ->
                PaymentProgressEvent.SWIPE_FAILED

            ReaderProgressEvent.EventType.DIP_FAILED ->
                PaymentProgressEvent.DIP_FAILED

            ReaderProgressEvent.EventType.MULTIPLE_CONTACT_LESS_CARD_DETECTED ->
                PaymentProgressEvent.MULTIPLE_CONTACT_LESS_CARD_DETECTED

            ReaderProgressEvent.EventType.CONTACT_LESS_FAILED_TRY_CONTACT ->
                PaymentProgressEvent.CONTACT_LESS_FAILED_TRY_CONTACT

            ReaderProgressEvent.EventType.EMV_CARD_SWIPED ->
                PaymentProgressEvent.EMV_CARD_SWIPED

            ReaderProgressEvent.EventType.DIP_FAILED_ALL_ATTEMPTS ->
                PaymentProgressEvent.DIP_FAILED_ALL_ATTEMPTS

            else -> null
        }?.let { event -> cardEventListener?.onProgress(event) }
    }

    /**
     * Cancels the read on the primary reader without notifying the listener. Because
     * onErrorComplete comes first, the primary reader is cleared even if the cancel fails.
     */
    fun cancelTransaction() {
        Timber.d("Stop Reader Transaction")
        paymentDisposable?.dispose()
        cancelCardRead.getObservable(primaryReaderInfo)
            .onErrorComplete()
            .doOnComplete { primaryReaderInfo = null } //Don't return error for cancel
            .subscribe()
    }

    /**
     * Runs only once chargeCard has set a listener. It ends the reader transaction and forwards
     * its events, and doFinally reports CANCELLED on completion, on error or on disposal.
     */
    fun endTransaction() {
        Timber.d("End Transaction")
        paymentDisposable?.dispose()
        cardEventListener?.let {
            endReaderTransaction.getObservable(primaryReaderInfo)
                .doOnNext { readerProgressEvent ->
                    Timber.d("End Transaction Events -> ${readerProgressEvent.eventType.name}")
                    onCardEvent(
                        readerProgressEvent
                    )
                }
                .doFinally {
                    val error = CardReaderError()
                    error.setCode(CardErrorCode.CANCELLED)
                    error.setMessage("Transaction cancelled")
                    error.setSeverity(ErrorSeverity.ERROR)
                    it.onError(error)
                }
                .subscribe()
        }
    }
}
