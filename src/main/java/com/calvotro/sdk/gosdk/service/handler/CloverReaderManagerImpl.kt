/*
 * Wraps a Bluetooth card reader's callback-based services in RxJava streams that cover scanning,
 * connecting, reader setup and disconnecting. A scan emits found readers. Connecting activates the
 * device, emits Connecting and then the reported status, and on Connected runs setupReader.
 * setupReader chains BLE and secure board firmware checks, a forced secure board update from a
 * bundled image, device info, provisioning, secure board time, analytics, device status, ROM
 * metadata and RKI configuration, ending with Ready. bluetoothService and configurationService are
 * lateinit fields filled from the core services observables, so they must have received a value
 * before connect or the configuration calls run. teaLeaf and readerStatus hold the current reader
 * state; getConnectedCloverReader reads them, and disconnect and clear reset them.
 */
package com.calvotro.sdk.gosdk.service.handler

import android.content.Context
import com.calvotro.payment.data.network.model.OtaResponse
import com.calvotro.payment.device.CardReaderConfigManager
import com.calvotro.payment.device.CardReaderDeviceManager
import com.calvotro.payment.rki.ConnectedDeviceNotFoundException
import com.calvotro.payment.kernel.AidRecord.UpdateError
import com.calvotro.payment.kernel.AidRecord.UpdateException
import com.calvotro.payment.kernel.AidRecord.UpdateProgress
import com.calvotro.payment.kernel.AidRecord.UpdateStatus
import com.calvotro.payment.kernel.DeviceInfo
import com.calvotro.payment.kernel.FirmwareImage
import com.calvotro.payment.kernel.PaymentRequest2
import com.calvotro.payment.flow.DeviceConnectionChecker
import com.calvotro.payment.flow.DeviceUpdateFlow
import com.calvotro.payment.flow.DeviceDisconnector as DisconnectAction
import com.calvotro.payment.flow.SecureBoardAnalytics
import com.calvotro.payment.flow.SetSecureBoardTime
import com.calvotro.sdk.gosdk.R
import com.calvotro.sdk.gosdk.core.domain.model.ReaderError
import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.IsSecureBoardTimeUpdateRequired
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.QueueProvisionReader
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.SaveSBLastUpdatedTime
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.UpdateReaderRomMetadata
import com.calvotro.sdk.gosdk.service.CorePaymentsServices
import com.calvotro.sdk.gosdk.service.converter.ConverterUtil
import com.calvotro.sdk.v3.payment.client.model.TeaLeafDeviceInfo
import com.calvotro.sdk.v3.payment.client.bluetooth.BluetoothService
import com.calvotro.sdk.v3.payment.client.service.ConfigurationService
import com.calvotro.sdk.v3.payment.client.subscription.ActivationSubscription
import com.obrelia.clovergo.reader.utils.BluetoothUtil
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.time.TimeSource
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import timber.log.Timber

/**
 * The constructor dependencies are usable in init. The Inject-annotated fields are filled only
 * after construction, so only later calls may use them.
 */
class CloverReaderManagerImpl @Inject constructor(
    private val corePaymentsServices: CorePaymentsServices,
    private val cardReaderDeviceManager: CardReaderDeviceManager,
    private val cardReaderConfigManager: CardReaderConfigManager,
    private val context: Context
) {
    /**
     * Assigned by initBluetoothService or scan. connect reads this field, so calling connect
     * before either of those has emitted throws UninitializedPropertyAccessException.
     */
    private lateinit var bluetoothService: BluetoothService
    /**
     * Assigned asynchronously by the init subscription. configureRKI, getDeviceInfo and
     * isRKINeeded read it and throw if no service has arrived yet.
     */
    private lateinit var configurationService: ConfigurationService
    /**
     * Replaced on every connect call. disconnect and clear unsubscribe only the most recent
     * activation.
     */
    private var activateDeviceDisposable: ActivationSubscription? = null
    private var bluetoothServiceDisposable: Disposable? = null
    /**
     * Holds the init subscription; clear disposes it, which stops later service updates.
     */
    private var configurationServiceDisposable: Disposable? = null

    @Inject
    lateinit var connect: DeviceConnectionChecker

    @Inject
    lateinit var updateBleFirmware: DeviceUpdateFlow

    @Inject
    lateinit var updateReaderRomMetadata: UpdateReaderRomMetadata

    @Inject
    lateinit var setSecureBoardTime: SetSecureBoardTime

    @Inject
    lateinit var shouldUpdateSbTime: IsSecureBoardTimeUpdateRequired

    @Inject
    lateinit var saveSBLastUpdatedTime: SaveSBLastUpdatedTime

    @Inject
    lateinit var queueProvisionReader: QueueProvisionReader

    @Inject
    lateinit var disconnect: DisconnectAction

    @Inject
    lateinit var runSecureBoardAnalytics: SecureBoardAnalytics

    /**
     * getConnectedCloverReader reports a reader only while this is non-null and its connected flag
     * is true. disconnect sets the flag to false, and clear sets the field to null.
     */
    internal var teaLeaf: TeaLeafDeviceInfo? = null
    /**
     * A non-null value is the other condition for getConnectedCloverReader to report a reader.
     * disconnect resets it to null.
     */
    internal var readerStatus: CardReaderStatus.Ready? = null
    private var forgetReader: ReaderInfo? = null

    init {
        // The subscription starts as the object is built. Each emitted service replaces the
        // previous one in configurationService.
        configurationServiceDisposable = corePaymentsServices.configurationService().asObservable()
            .subscribe {
                configurationService = it
            }
    }

    fun getConnectedCloverReader(): Observable<ReaderInfo> {
        // Emits at most one ReaderInfo and then completes. It completes empty when teaLeaf is
        // null, when readerStatus is null, or when connected is false or null.
        return Observable.create { emitter ->
            teaLeaf?.let { leaf ->
                if (readerStatus != null && leaf.connected == true) {
                    val readerInfo = ConverterUtil.mapReaderInfo(leaf)
                    // The isDisposed checks keep events from reaching a subscriber that has
                    // already gone away.
                    if (!emitter.isDisposed) {
                        emitter.onNext(readerInfo)
                        emitter.onComplete()
                    }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.onComplete()
                    }
                }
            } ?: run {
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            }
        }
    }

    fun initBluetoothService(): Observable<BluetoothService> {
        // This stream is cold, so the field is assigned only while it is subscribed. Each emission
        // overwrites the field.
        return corePaymentsServices.bluetoothService().asObservable()
            .doOnNext {
                this@CloverReaderManagerImpl.bluetoothService = it
            }
    }

    fun scan(): Observable<ReaderInfo> {
        // Each service emission is stored and starts a new scan. flatMap merges the readers from
        // every scan, and each scan emits whatever ScanCallbackEmitter pushes.
        return corePaymentsServices.bluetoothService().asObservable()
            .flatMap { bluetoothService ->
                this@CloverReaderManagerImpl.bluetoothService = bluetoothService
                Observable.create { emitter ->
                    Timber.d("Scanning for clover card reader")
                    this@CloverReaderManagerImpl.bluetoothService.scan(
                        ScanCallbackEmitter(emitter)
                    )
                }
            }
    }

    /**
     * The mark is taken when connect is called, not when the stream is subscribed. Any delay
     * before subscribing is therefore included in the time ConnectCallbackEmitter receives.
     */
    fun connect(readerInfo: ReaderInfo): Observable<CardReaderStatus> {
        val connectStart = TimeSource.Monotonic.markNow()
        // Typical sequence: Connecting, Connected, then the setup statuses, ending with Ready. A
        // status other than Connected is passed through after Connecting, and no setup runs.
        return Observable.create<CardReaderStatus> { emitter ->
            activateDeviceDisposable = bluetoothService.activateDevice(
                ConverterUtil.mapTeaLeaf(readerInfo),
                ConnectCallbackEmitter(connectStart, this, emitter)
            )
        }.flatMap { cardReaderStatus ->
            if (cardReaderStatus is CardReaderStatus.Connected) {
                // startWith places Connected ahead of every status that setup produces.
                setupReader(cardReaderStatus.readerInfo)
                    .doOnComplete { Timber.d("Setup Complete") }
                    .startWith(Observable.just(cardReaderStatus))
            } else {
                Observable.just(cardReaderStatus)
            }
        }.startWith(Observable.just(CardReaderStatus.Connecting))
    }

    /**
     * The Bluetooth identifier is always passed to BluetoothUtil. The reader is kept in
     * forgetReader only when it is connected.
     */
    fun forgetReader(readerInfo: ReaderInfo) {
        if (readerInfo.isConnected) {
            forgetReader = readerInfo
        }
        BluetoothUtil.getInstance().forgetReader(readerInfo.bluetoothIdentifier)
    }

    fun disconnect(): Observable<ReaderInfo> {
        // fromCallable delays every state change until subscription. Building the stream without
        // subscribing changes nothing.
        return Observable.fromCallable {
            // The local copy gives a stable non-null value for the branch below, because the
            // mutable field could be changed elsewhere.
            val teaLeaf = teaLeaf
            // readerStatus is cleared first, so getConnectedCloverReader completes empty even when
            // no reader was connected.
            readerStatus = null
            if (teaLeaf != null) {
                // The activation is unsubscribed. teaLeaf is kept but marked not connected, and
                // the emitted ReaderInfo reflects that state.
                activateDeviceDisposable?.unsubscribe()
                teaLeaf.connected = false
                ConverterUtil.mapReaderInfo(teaLeaf)
            } else {
                // No connected reader, emit an empty reader info
                ReaderInfo.createTeaLeafReaderType("", "")
            }
        }
    }
    /**
     * Each stage appends a mark and logs the gap since the previous mark; the final log gives last
     * mark minus first mark. Example: marks at 0 s, 1.2 s and 1.5 s log Check&Update 1.2 s and
     * GetDeviceInfo 0.3 s. mark and marks are captured by the lambdas and mutated when those
     * lambdas run.
     */
    private fun setupReader(input: ReaderInfo): Observable<CardReaderStatus> {
        var mark = TimeSource.Monotonic.markNow()
        val marks = mutableListOf(mark)

        // Chain reactive operations in proper order
        val checkAndUpdateObservable = checkAndUpdateReaders(readerInfo = input)
        // The firmware check runs first and the forced secure board update second. Each stage
        // moves on only after a Ready status; any other status, such as update progress, is
        // emitted unchanged and skips the later stages for that emission.
        val pipelineObservable = checkAndUpdateObservable
            .flatMap { cardReaderStatus ->
                if (cardReaderStatus is CardReaderStatus.Ready) {
                    forceUpdateSB565(input)
                } else {
                    Observable.just(cardReaderStatus)
                }
            }.flatMap { cardReaderStatus ->
            if (cardReaderStatus is CardReaderStatus.Ready) {
                mark = TimeSource.Monotonic.markNow()
                marks.add(mark)
                Timber.d("[Connect-PERF] Check&Update: ${marks[marks.size - 1] - marks[marks.size - 2]}")
                // The later steps need the device info, so they are built inside its flatMap. They
                // run strictly in order through andThen.
                return@flatMap getDeviceInfo().flatMapObservable { teaLeafDeviceInfo ->
                        mark = TimeSource.Monotonic.markNow()
                        marks.add(mark)
                        Timber.d("[Connect-PERF] GetDeviceInfo: ${marks[marks.size - 1] - marks[marks.size - 2]}")
                        // provisionDevice, setSBTime and updateReaderRomMetadata absorb their own
                        // errors, so the chain continues past a failure in them. Errors from
                        // checkDeviceStatus, and from the connect and disconnect steps inside
                        // runSecureBoardAnalytics, end the stream with an error.
                        provisionDevice(teaLeafDeviceInfo)
                            .andThen(
                                Completable.fromCallable {
                                    mark = TimeSource.Monotonic.markNow()
                                    marks.add(mark)
                                    Timber.d("[Connect-PERF] Provision Device: ${marks[marks.size - 1] - marks[marks.size - 2]}")
                                }
                            )
                            .andThen(setSBTime(input))
                            .andThen(
                                Completable.fromCallable {
                                    mark = TimeSource.Monotonic.markNow()
                                    marks.add(mark)
                                    Timber.d("[Connect-PERF] SB Time: ${marks[marks.size - 1] - marks[marks.size - 2]}")
                                }
                            )
                            .andThen(runSecureBoardAnalytics())
                            .andThen(
                                Completable.fromCallable {
                                    mark = TimeSource.Monotonic.markNow()
                                    marks.add(mark)
                                    Timber.d("[Connect-PERF] SB Analytics: ${marks[marks.size - 1] - marks[marks.size - 2]}")
                                }
                            )
                            .andThen(checkDeviceStatus(teaLeafDeviceInfo))
                            .andThen(
                                Completable.fromCallable {
                                    mark = TimeSource.Monotonic.markNow()
                                    marks.add(mark)
                                    Timber.d("[Connect-PERF] Device Status: ${marks[marks.size - 1] - marks[marks.size - 2]}")
                                }
                            )
                            .andThen(updateReaderRomMetadata(teaLeafDeviceInfo))
                            .andThen(
                                Completable.fromCallable {
                                    mark = TimeSource.Monotonic.markNow()
                                    marks.add(mark)
                                    Timber.d("[Connect-PERF] Rom Metadata: ${marks[marks.size - 1] - marks[marks.size - 2]}")
                                }
                            )
                            .andThen(
                                configureReader(cardReaderStatus)
                            )
                            .flatMap { status ->
                                if (status is CardReaderStatus.Ready) {
                                    mark = TimeSource.Monotonic.markNow()
                                    marks.add(mark)
                                    Timber.d("[Connect-PERF] Configure Reader: ${marks[marks.size - 1] - marks[marks.size - 2]}")
                                    Timber.d("[Connect-PERF] Setup reader: ${marks[marks.size - 1] - marks[0]}")
                                    // The final Ready is built from the teaLeaf field, not from
                                    // the device info fetched above or from the input.
                                    val readerReady = Observable.just<CardReaderStatus>(
                                        CardReaderStatus.Ready(
                                            readerInfo = ConverterUtil.mapReaderInfo(
                                                teaLeaf
                                            )
                                        )
                                    )
                                    // ReaderSetupDone receives this manager and runs on the Ready
                                    // value before subscribers see it.
                                    readerReady.doOnNext(ReaderSetupDone(this))
                                } else {
                                    Observable.just(status)
                                }
                            }
                    }
            } else {
                Observable.just(cardReaderStatus)
            }
        }
        // subscribeOn moves the subscription of the whole pipeline, including the blocking service
        // calls, onto the IO scheduler.
        return pipelineObservable.subscribeOn(Schedulers.io())

    }

    private fun updateReaderRomMetadata(teaLeafDeviceInfo: TeaLeafDeviceInfo): Completable {
        // rxCompletable runs the suspending use case. onErrorComplete turns a failure into a
        // silent completion.
        return rxCompletable {
            Timber.d("update Reader Rom Metadata")
            val readerInfo = ConverterUtil.mapReaderInfo(teaLeafDeviceInfo)
            updateReaderRomMetadata.getResult(readerInfo)
        }.onErrorComplete()
    }

    private fun checkDeviceStatus(teaLeafDeviceInfo: TeaLeafDeviceInfo): Completable {
        // CheckDeviceStatus maps the device info to the Completable that decides whether setup
        // continues. Its errors are not absorbed here.
        return Single.just(teaLeafDeviceInfo)
            .flatMapCompletable(CheckDeviceStatus(teaLeafDeviceInfo, this))
    }

    private fun provisionDevice(teaLeafDeviceInfo: TeaLeafDeviceInfo): Completable {
        // The reader's serial and model are passed to the provisioning queue. Any failure is
        // absorbed, so provisioning never stops setup.
        return rxCompletable {
            Timber.d("provision device.")
            queueProvisionReader.getResult(
                QueueProvisionReader.Params(
                    teaLeafDeviceInfo.serial,
                    teaLeafDeviceInfo.model
                )
            )
        }.onErrorComplete()
    }

    private fun runSecureBoardAnalytics(): Completable {
        // Analytics run only after checkConnected succeeds, and their own errors are absorbed.
        // disconnectAll then always follows. Errors from checkConnected or disconnectAll still
        // propagate.
        return connect.checkConnected()
            .flatMapCompletable {
                Timber.d("Run Secure board analytics.")
                runSecureBoardAnalytics.invoke().onErrorComplete()
            }.andThen(disconnect.disconnectAll())
    }

    private fun setSBTime(readerInfo: ReaderInfo): Completable {
        // The filter drops false results, so the Completable finishes with no work unless an
        // update is required. When one is required, the steps are: connect, set the time,
        // disconnect all, then save the update time for this identifier.
        return shouldUpdateSbTime(readerInfo.bluetoothIdentifier)
            .asObservable()
            .filter { it }
            .flatMapCompletable {
                Timber.d("setSBTime with $readerInfo")
                // An error while setting the time skips the disconnect and the save.
                // onErrorResumeNext hands it to SetSbTimeRecovery, and the final onErrorComplete
                // absorbs any error that remains.
                connect.checkConnected()
                    .flatMapCompletable(SetSbTimeUpdate(this))
                    .concatWith(
                        disconnect.disconnectAll()
                    )
                    .andThen(
                        rxCompletable {
                            saveSBLastUpdatedTime.getResult(readerInfo.bluetoothIdentifier)
                        }
                    ).doOnComplete {
                        Timber.d("successfully updated secure board time")
                    }.doOnError {
                        SetSbTimeError(it)
                    }.onErrorResumeNext {
                        SetSbTimeRecovery(this)(it)
                    }.onErrorComplete()
            }
    }

    private fun updateBLEFirmware(): Observable<UpdateProgress> {
        Timber.d("updateBLEFirmware")
        // Example: an UpdateException with LOW_BATTERY disconnects locally and fails with a
        // LOW_BATTERY ReaderError. Any other exception becomes a single NO_UPDATE, so the secure
        // board check still runs.
        return updateBleFirmware.observeUpdates(PaymentRequest2.C600)
            .onErrorResumeNext { error: Throwable ->
                Timber.e(error, "Error while checking/updating BLE firmware")
                if (error is UpdateException) {
                    // disconnect reader
                    disconnect()
                        .ignoreElements()
                        .onErrorComplete()
                        .andThen(
                            Observable.error<UpdateProgress>(mapFirmwareErrorEvent(error))
                        )
                } else {
                    // any other error is treated as no update
                    Observable.just(
                        UpdateProgress(
                            UpdateStatus.NO_UPDATE
                        )
                    )
                }
            }
    }

    private fun updateSBFirmware(): Observable<UpdateProgress> {
        Timber.d("updateSBFirmware")
        // The secure board update runs only after checkConnected succeeds. On NO_UPDATE or
        // PROCESS_COMPLETED the devices are disconnected before the progress is forwarded;
        // intermediate progress passes straight through.
        return connect.checkConnected()
            .flatMapObservable { updateBleFirmware.observeUpdates(PaymentRequest2.C600_SB) }
            .flatMap { updateProgress ->
                if (updateProgress.stage == UpdateStatus.NO_UPDATE || updateProgress.stage == UpdateStatus.PROCESS_COMPLETED) {
                    // disconnect reader
                    disconnect.disconnectAll()
                        .andThen(Observable.just(updateProgress))
                } else {
                    // pass the progress through
                    Observable.just(updateProgress)
                }
            }.onErrorResumeNext { error: Throwable ->
                Timber.e(error, "Error while checking/updating SB firmware")
                // For an UpdateException, all devices are disconnected, then local state is reset,
                // then the stream fails with the mapped ReaderError. Any other error, including
                // one from disconnectAll in the success path, becomes NO_UPDATE.
                if (error is UpdateException) {
                    // disconnect reader
                    disconnect.disconnectAll()
                        .andThen(
                            disconnect()
                                .ignoreElements()
                                .onErrorComplete()
                        )
                        .andThen(
                            Observable.error<UpdateProgress>(mapFirmwareErrorEvent(error))
                        )
                } else {
                    // any other error is treated as no update
                    Observable.just(
                        UpdateProgress(
                            UpdateStatus.NO_UPDATE
                        )
                    )
                }
            }
    }

    /**
     * Checks if SB is v565 and forces update if true
     */
    private fun forceUpdateSB565(readerInfo: ReaderInfo): Observable<CardReaderStatus> {
        // If no connected device passes ForceUpdateSb565Filter, the stream fails with
        // ConnectedDeviceNotFoundException. If the device info fails ForceUpdateSb565Check, the
        // stream is empty and becomes Ready(readerInfo) through switchIfEmpty.
        Timber.i("Checking if SB v565 and forcing update if true")
        return connect.checkConnected()
            .flatMapObservable {
                cardReaderDeviceManager
                    .getConnectedDevices().asObservable()
                    .filter(ForceUpdateSb565Filter)
                    .switchIfEmpty(
                        Observable.error(ConnectedDeviceNotFoundException())
                    )
                    .flatMap { device ->
                        cardReaderConfigManager
                            .fetchDeviceInfo(device)
                            .map(ForceUpdateSb565Map)
                            .filter(ForceUpdateSb565Check(this))
                            .flatMapObservable {
                                // Runs only for a device that passed the check. The update hash
                                // comes from the bundled JSON resource, and the image bytes come
                                // from the raw resource.
                                Timber.w("Reader SB still on 565, forcing update")
                                // load up the data
                                val bundledUpdateInfo = Gson().fromJson(
                                    context.getString(R.string.bundled_sb_update_info),
                                    OtaResponse::class.java
                                )
                                Timber.d("Bundled Update Info: $bundledUpdateInfo")
                                val reader = context.resources.openRawResource(R.raw.clover_rom_user_49_2020836)
                                // The stream is closed on both the success path and the
                                // IOException path. After a read failure rom is null, and the
                                // update call below still runs with that null image.
                                val rom: ByteArray? = try {
                                    val bytes: ByteArray = reader.readBytes()
                                    reader.close()
                                    bytes
                                } catch (e: IOException) {
                                    reader.close()
                                    Timber.e(e, "Error while reading bundled OTA rom")
                                    null
                                }
                                // Only whether the bytes are non-empty is logged, never their
                                // content.
                                Timber.d("Bundled ROM loaded: ${rom?.isNotEmpty() == true}")
                                // kick off update
                                cardReaderDeviceManager.updateFirmware(
                                    device,
                                    PaymentRequest2.C600_SB,
                                    FirmwareImage(
                                        DeviceInfo.BuildType.USER,
                                        bundledUpdateInfo.hash,
                                        rom
                                    )
                                )
                            }
                    }
            }
            .flatMap { updateProgress ->
                if (updateProgress.stage == UpdateStatus.NO_UPDATE || updateProgress.stage == UpdateStatus.PROCESS_COMPLETED) {
                    // disconnect reader
                    disconnect.disconnectAll()
                        .andThen(Observable.just(updateProgress))
                } else {
                    // pass the progress through
                    Observable.just(updateProgress)
                }
            }.onErrorResumeNext { error: Throwable ->
                Timber.e(error, "Error while checking/updating SB firmware")
                // disconnect reader
                disconnect.disconnectAll()
                    .andThen(
                        disconnect()
                            .ignoreElements()
                            .onErrorComplete()
                    )
                    .andThen(
                        Observable.error<UpdateProgress>(
                            if (error is UpdateException)
                                mapFirmwareErrorEvent(error)
                            else error
                        )
                    )
            }
            .flatMap(ForceUpdateSb565Result(readerInfo))
            .switchIfEmpty(Observable.just(CardReaderStatus.Ready(readerInfo)))
    }

    /**
     * LOW_BATTERY maps to a LOW_BATTERY ReaderError. Every other UpdateError maps to
     * FIRMWARE_UPDATE_FAILED. The exception message is kept in both cases.
     */
    private fun mapFirmwareErrorEvent(exception: UpdateException): ReaderError {
        return when (exception.error) {
            UpdateError.LOW_BATTERY -> {
                ReaderError(
                    ReaderError.ErrorType.LOW_BATTERY,
                    exception.message
                )
            }
            else -> {
                ReaderError(
                    ReaderError.ErrorType.FIRMWARE_UPDATE_FAILED,
                    exception.message
                )
            }
        }
    }

    /**
     * Flow to check BLE/SB firmware and update if needed
     */
    private fun checkAndUpdateReaders(readerInfo: ReaderInfo): Observable<CardReaderStatus> {
        Timber.d("checkAndUpdateReaders")
        // The same IsSecureBoardTimeUpdateRequired result, passed through
        // CheckAndUpdateReadersFilter, decides whether any firmware check runs. When it filters
        // everything out, the result is Ready(readerInfo).
        return shouldUpdateSbTime(readerInfo.bluetoothIdentifier)
            .asObservable()
            .filter(CheckAndUpdateReadersFilter)
            .flatMap {
                // The BLE update is always checked first. Its progress decides whether the secure
                // board is checked at all.
                updateBLEFirmware()
            }.flatMap { actualProgress ->
                when (actualProgress.stage) {
                    // A completed BLE update is paired with C600, and the secure board check is
                    // skipped for this emission.
                    UpdateStatus.PROCESS_COMPLETED -> Observable.just(PaymentRequest2.C600 to actualProgress)

                    // Only a BLE NO_UPDATE leads to the secure board check.
                    // CheckAndUpdateReaders3Map turns its progress into the pair that
                    // CheckAndUpdateFinish expects.
                    UpdateStatus.NO_UPDATE -> {
                        updateSBFirmware().map(CheckAndUpdateReaders3Map)
                    }

                    else -> {
                        // Intermediate BLE progress is also tagged C600. CheckAndUpdateFinish
                        // turns each pair into a CardReaderStatus.
                        Observable.just(PaymentRequest2.C600 to actualProgress)
                    }
                }
            }.flatMap(CheckAndUpdateFinish(readerInfo, this))
            .switchIfEmpty(Observable.just(CardReaderStatus.Ready(readerInfo)))
    }

    internal fun scanAndConnect(readerInfo: ReaderInfo): Observable<CardReaderStatus> {
        // The 60-second timeout fails the stream if no matching reader arrives within that time,
        // and ScanAndConnectError observes that error. take(1) stops the scan after the first
        // match, and that scanned instance is the one connected, not the readerInfo argument.
        return scan()
            .filter(ScanAndConnectFilter(readerInfo))
            .timeout(60, TimeUnit.SECONDS)
            .doOnError(ScanAndConnectError)
            .take(1)
            .flatMap { i ->
                connect(i)
            }
    }

    /**
     * RKI need is evaluated at subscription. When it is needed, the stream emits RkiInProgress,
     * runs configureRKI, then emits the given status; otherwise it emits the status alone. On any
     * error, local state is reset before the original error is rethrown.
     */
    internal fun configureReader(cardReaderStatus: CardReaderStatus): Observable<CardReaderStatus> {
        return Observable.fromCallable(::isRKINeeded)
            .flatMap { isRkiNeeded ->
                if (isRkiNeeded) {
                    configureRKI()
                        .andThen(Observable.just(cardReaderStatus))
                        .startWith(Observable.just(CardReaderStatus.RkiInProgress))
                } else {
                    Observable.just(cardReaderStatus)
                }
            }.onErrorResumeNext { error: Throwable ->
                disconnect().ignoreElements().onErrorComplete().andThen(Observable.error(error))
            }
    }

    private fun configureRKI(): Completable {
        // Completion or failure comes from RkiCallbackEmitter, which is wrapped around the
        // Completable emitter.
        return Completable.create { emitter ->
            Timber.d("configureRKI")
            configurationService.configureRki(
                RkiCallbackEmitter(emitter)
            )
        }
    }

    internal fun getDeviceInfo(): Single<TeaLeafDeviceInfo> {
        // The Single succeeds or fails through DeviceInfoEmitterCallback, which also receives this
        // manager.
        return Single.create { emitter ->
            Timber.d("getDeviceInfo")
            configurationService.getDeviceInfo(
                DeviceInfoEmitterCallback(this, emitter)
            )
        }
    }

    /**
     * The query is synchronous and runs on the caller's thread. It throws if configurationService
     * has not been assigned yet.
     */
    fun isRKINeeded(): Boolean {
        val rkiNeeded = configurationService.isRkiNeeded()
        Timber.d("isRKINeeded : $rkiNeeded")
        return rkiNeeded
    }

    fun clear() {
        // After clear, getConnectedCloverReader completes empty because teaLeaf is null.
        // configurationService keeps its last value, but the disposed subscription no longer
        // updates it.
        Timber.d("clear")
        teaLeaf = null
        activateDeviceDisposable?.unsubscribe()
        bluetoothServiceDisposable?.dispose()
        configurationServiceDisposable?.dispose()
    }
}
