/*
 * Serves a payment device binder by turning calls into Rx pipelines over injected stores and
 * device actions. Every device operation first calls checkConnected, then runs its work, then runs
 * cleaner.execute() after that work completes. A PaymentDeviceException is passed on without
 * cleanup; any other error runs cleaner.execute() first and then re-emits the error. Synchronous
 * getters block with blockingGet or blockingLast, and most of them log failures and return a
 * default. Subscriptions are tracked in one CompositeDisposable, so initStreams must run before
 * the stream methods, and disposeStreams cancels everything still tracked.
 */
package com.calvotro.payment.charge.flow

import android.content.Context
import android.os.RemoteException

import com.calvotro.common.log.LogFacade
import com.calvotro.core.api.terminal.fd40.TerminalParams
import com.calvotro.payment.charge.flow.PaymentDeviceService
import com.calvotro.payment.charge.mapper.TerminalConfigMapper
import com.calvotro.payment.charge.mapper.mapSupportedCards
import com.calvotro.payment.flow.DeviceConnectionChecker
import com.calvotro.payment.flow.DeviceDisconnector as DisconnectAction
import com.calvotro.payment.flow.StoreLoader
import com.calvotro.payment.flow.StoreFetcher
import com.calvotro.payment.flow.RepositoryFetcher
import com.calvotro.payment.flow.DeviceStreamProvider
import com.calvotro.payment.flow.DeviceNameStream
import com.calvotro.payment.flow.GatewayFetcher
import com.calvotro.payment.flow.SettingsFetcher
import com.calvotro.payment.core.flow.RkiConfigurer
import com.calvotro.payment.core.flow.DeviceInitializer
import com.calvotro.payment.core.flow.SessionStore
import com.calvotro.payment.core.flow.DeviceStateStore
import com.calvotro.payment.core.rki.PaymentDeviceException
import com.calvotro.permission.checker.PermissionChecker
import com.calvotro.sdk.v3.payment.client.c.ReaderTaskListener
import com.calvotro.sdk.v3.payment.client.c.DeviceInfoListener
import com.calvotro.sdk.v3.payment.client.c.ReaderConfigListener
import com.calvotro.sdk.v3.payment.client.d.b.PaymentDeviceBinder
import com.calvotro.sdk.v3.payment.client.model.TerminalParameters
import com.calvotro.sdk.v3.payment.client.model.PaymentSetup
import com.calvotro.sdk.v3.payment.client.model.CardBrand
import com.calvotro.sdk.v3.payment.client.model.DeviceState

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.zipWith

import javax.inject.Inject

/**
 * Acts both as the PaymentDeviceBinder and as the PaymentDeviceService implementation. Every
 * collaborator arrives through the injected constructor, and the only mutable state is the
 * disposable container.
 */
class TerminalService @Inject
constructor(private val context: Context, private val connectionChecker: DeviceConnectionChecker,
            private val cleaner: DisconnectAction, private val initializer: DeviceInitializer, private val stateStore: DeviceStateStore,
            private val ledger: RkiConfigurer, private val configStore: GatewayFetcher,
            private val paramsStore: StoreLoader, private val paymentRepository: DeviceStreamProvider,
            private val cardStore: StoreFetcher, private val sessionStore: SessionStore,
            private val keyStore: RepositoryFetcher,
            private val settingsStore: DeviceNameStream,
            private val terminalClient: SettingsFetcher) : PaymentDeviceBinder(), PaymentDeviceService {
    // Accessing this before initStreams throws UninitializedPropertyAccessException, so any method
    // that adds a subscription fails if it is called too early.
    private lateinit var disposables: CompositeDisposable

    // Reads all values from one blocking parameter load. If the load or a later read fails, the
    // error is logged. Fields read before the failure keep their values, and the rest stay null or
    // false.
    override fun getPaymentInfo(): PaymentSetup {
        var supportedAids: String? = null
        var enableContactless = false
        var terminalConfigProfile: String? = null

        var posName: String? = null
        var serialNumber: String? = null
        var tablet: String? = null

        try {
            val config = paramsStore.load().blockingGet()
            supportedAids = config.terminalParams[TerminalParams.Param.SUPPORTED_AIDS.name]
            // Contactless is enabled only when the stored value is exactly "1". For example,
            // "true", "0" or a missing key all give false.
            enableContactless = config.terminalParams.get(TerminalParams.Param.ENABLE_CONTACTLESS.name) != null
                    && config.terminalParams.get(TerminalParams.Param.ENABLE_CONTACTLESS.name) == "1"
            terminalConfigProfile = config.terminalParams[TerminalParams.Param.TERMINAL_CONFIG_PROFILE.name]
           posName = config.pos().value()
            serialNumber = config.serial().value()
            tablet = config.tablet().value()
        } catch (e: Exception) {
            LogFacade.logError(this, e.message)
        }

        return PaymentSetup()
                .a(TerminalConfigMapper.mapSupportedAids(supportedAids))
                .a(enableContactless)
                .a(terminalConfigProfile)
                .b(posName)
                .c(serialNumber)
                .d(tablet)
    }

    override fun setConfig(config: String) {
        // Intentionally a no-op.
    }

    // Returns the last device name emitted. The cleanup Completable adds no items. If the names
    // stream completes empty, blockingLast throws NoSuchElementException, which is caught here, so
    // the method returns "".
    override fun fetchStreamValue(): String {
        var deviceName = ""
        try {
            deviceName = connectionChecker
                    .checkConnected()
                    .flatMapObservable { _ -> settingsStore.observeNames().concatWith(cleaner.execute()) }
                    .onErrorResumeNext { throwable: Throwable ->
                        if (throwable is PaymentDeviceException) {
                            Observable.error(throwable)
                        } else {
                            cleaner.execute().andThen(Observable.error(throwable))
                        }
                    }
                    .doOnSubscribe { disposable -> disposables.add(disposable) }
                    .blockingLast()
        } catch (e: Exception) {
            LogFacade.logError(this, e.message)
        }

        return deviceName
    }

    // Every failure, including a RemoteException, is caught and logged here, and the method then
    // returns null instead of throwing.
    @Throws(RemoteException::class)
    override fun getTerminalState(): DeviceState? {
        try {
            return configStore
                    .fetch()
                    .map { gateway -> gateway.toTerminalState() }
                    .blockingGet()
        } catch (e: Exception) {
            LogFacade.logError(this, e.message)
        }

        return null
    }

    // Any error from fetching or from toPayment is logged and turned into a null result.
    override fun getCurrentPayment(): com.calvotro.sdk.v3.payments.CurrentPayment? {
        try {
            return keyStore
                    .fetch()
                    .map { result -> result.toPayment() }
                    .blockingGet()
        } catch (e: Exception) {
            LogFacade.logError(this, e.message)
        }

        return null
    }

    override fun hasPermission(domainName: String?): Boolean {
        // A new PermissionChecker is created on every call, so no permission state is kept between
        // calls.
        return PermissionChecker().hasPermission(context, domainName)
    }

    // Reports its result only through the callback. The subscription is not returned, so it can
    // only be cancelled through disposeStreams.
    override fun runSetup(callback: ReaderTaskListener) {
        connectionChecker
                .checkConnected()
                .flatMapCompletable { _ -> initializer.initialize() }
                .concatWith(cleaner.execute())
                .onErrorResumeNext { throwable ->
                    if (throwable is PaymentDeviceException) {
                        Completable.error(throwable)
                    } else {
                        cleaner.execute().andThen(Completable.error(throwable))
                    }
                }
                .subscribe({ callback.onSuccess() }, { throwable -> callback.onError(throwable.message) })
                .let { disposables.add(it) }
    }

    // toList buffers every emitted device and delivers one list after the stream and its cleanup
    // complete. A stream with no devices produces an empty list passed to onSuccess.
    override fun startTransaction(callback: DeviceInfoListener): com.calvotro.sdk.v3.payment.client.b.CancellableTask {
        return connectionChecker
                .checkConnected()
                .flatMapObservable { _ -> paymentRepository.observeDevices().concatWith(cleaner.execute()) }.onErrorResumeNext { throwable: Throwable ->
                    if (throwable is PaymentDeviceException) {
                        Observable.error(throwable)
                    } else {
                        cleaner.execute().andThen(Observable.error(throwable))
                    }
                }
                .toList()
                .subscribe({ results -> callback.onSuccess(results) },
                        { throwable -> callback.onError(throwable.message) })
                .let { disposable ->
                    disposables.add(disposable)
                    // Cancelling disposes only this subscription. Its disposable stays in the
                    // shared container until disposeStreams clears it.
                    object : com.calvotro.sdk.v3.payment.client.b.CancellableTask {
                        override fun cancel() {
                            disposable.dispose()
                        }
                    }
                }
    }

    // The connection result is ignored, and ledger.configure() runs once the check succeeds.
    override fun configureRki(callback: ReaderTaskListener) {
        connectionChecker
                .checkConnected()
                .flatMapCompletable { ledger.configure() }
                .concatWith(cleaner.execute())
                .onErrorResumeNext { throwable ->
                    LogFacade.logDebug(javaClass, throwable, "Error happened while configureRKI ")
                    // The debug log above records every error, including a PaymentDeviceException,
                    // before the error is routed.
                    if (throwable is PaymentDeviceException) {
                        Completable.error(throwable)
                    } else {
                        cleaner.execute().andThen(Completable.error(throwable))
                    }
                }
                .subscribe({ callback.onSuccess() }, { throwable -> callback.onError(throwable.message) })
                .let { disposables.add(it) }
    }

    // Emits exactly one item, the loaded config, to onEvent, and then runs cleanup. The listener
    // therefore sees a single event per call.
    override fun observeEvents(callback: ReaderConfigListener) {
        connectionChecker
                .checkConnected()
                .flatMapObservable { _ ->
                    (paramsStore.load()).

                            flatMapObservable { config -> Observable.just(config).concatWith(cleaner.execute()) }
                }
                .onErrorResumeNext { throwable: Throwable ->
                    if (throwable is PaymentDeviceException) {
                        Observable.error(throwable)
                    } else {
                        cleaner.execute().andThen(Observable.error(throwable))
                    }
                }
                .subscribe({ event -> callback.onEvent(event) }, { throwable -> callback.onError(throwable.message) })
                .let { disposables.add(it) }
    }

    // This method has no error handling, so a failed card load throws out of blockingGet. If the
    // load yields null, mapSupportedCards receives null.
    override fun getSupportedCards(): List<CardBrand> {
        return mapSupportedCards(cardStore.load().blockingGet()?.cards())
    }

    // A failed load becomes an empty map, so callers cannot tell a failure apart from a terminal
    // with no parameters.
    override fun getTerminalParams(): Map<String, String> {
        val terminalParams = paramsStore.load()
                .map { config -> config.terminalParams }
                .onErrorReturnItem(mapOf<String, String>())
                .blockingGet()
        // Logs every parameter key and value at info level.
        LogFacade.logInfo(this, "terminalParams: %s", terminalParams.toString())
        return terminalParams
    }

    override fun getTerminalInfo(): TerminalParameters {
        // Only the parameter load falls back to an empty map; a failure in the settings fetch is thrown
        // from blockingGet.
        val (first, second) = terminalClient.fetch()
                .zipWith(paramsStore.load()
                        .map { config -> config.terminalParams }
                        .onErrorReturnItem(mapOf<String, String>()))
                .blockingGet()

        // first is the settings fetch result and second is the parameter map, which is possibly
        // empty. Both come from one zipped wait.
        return TerminalConfigMapper.mapTerminalInfo(first, second)
    }

    // Returns true only when the blocking lookup yields null. Errors from find are not caught and
    // propagate to the caller.
    override fun isUnconfigured(): Boolean {
        val card = sessionStore.find().blockingGet()
        return card == null
    }

    // The ready flag is returned only after cleanup completes. Any error is logged and becomes
    // false, so false can mean either not ready or failed.
    override fun checkReady(): Boolean {
        try {
            return connectionChecker
                    .checkConnected()
                    .flatMap { _ -> stateStore.isReady() }
                    .flatMap { isReady -> cleaner.execute().andThen(Single.just(isReady)) }
                    .onErrorResumeNext { throwable ->
                        if (throwable is PaymentDeviceException) {
                            Single.error(throwable)
                        } else {
                            cleaner.execute().andThen(Single.error(throwable))
                        }
                    }
                    .doOnSubscribe { disposable -> disposables.add(disposable) }
                    .blockingGet()

        } catch (e: Exception) {
            LogFacade.logError(this, e.message)
        }

        return false
    }

    fun initStreams() {
        // Must run before any method that adds to disposables. Calling it again replaces the
        // container with a new one.
        disposables = CompositeDisposable()
    }

    fun disposeStreams() {
        LogFacade.logDebug(javaClass, "Disposing the stream")
        // clear disposes every tracked subscription, so pending callbacks are never invoked. The
        // container stays usable, so later calls can add new subscriptions without calling
        // initStreams again.
        disposables.clear()
    }
}
