/*
 * Routes card-reader work to one of two injected managers, sending RP450/RP350 reader types to the
 * Ingenico manager and every other type, including a null type, to the Clover manager. Scans merge
 * both managers' streams and emit the Android bonded-device list from pairedReaders first. A map
 * keyed by MAC is built per subscription to filter or rewrite results. Some calls go only to the
 * Clover manager, and both lateinit fields must be injected before any method runs.
 */
package com.calvotro.sdk.gosdk.service.handler

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.calvotro.sdk.v3.payment.client.bluetooth.BluetoothService
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class CardReaderManagerImpl @Inject constructor() : ICardReaderManager {

    /**
     * Handles every reader whose type is not RP450 or RP350, and the calls that take no reader at
     * all.
     */
    @Inject
    lateinit var cloverReaderManagerImpl: CloverReaderManagerImpl

    /**
     * Handles RP450/RP350 readers; disconnectAll and forceUpdateIngenicoReader call it directly.
     */
    @Inject
    lateinit var ingenicoReaderManagerImpl: IngenicoReaderManagerImpl

    override fun clear() {
        cloverReaderManagerImpl.clear()
    }

    override fun initBluetoothService(): Observable<BluetoothService> {
        return cloverReaderManagerImpl.initBluetoothService()
    }

    /**
     * The map is created inside fromCallable, so each subscriber starts with an empty map; bonded
     * readers are emitted first and recorded, so a later scan hit with the same MAC is filtered
     * out.
     */
    override fun scanForReaders(): Observable<ReaderInfo> {
        // After every new scan, add observable from internally
        // available list of readers
        return Single.fromCallable { mutableMapOf<String, ReaderInfo>() }
            .flatMapObservable { readerMap: MutableMap<String, ReaderInfo> ->
                ingenicoReaderManagerImpl.scanForReaders()
                    .filter { readerInfo: ReaderInfo ->
                        !readerMap.containsKey(
                            readerInfo.mac
                        )
                    }
                    .mergeWith(
                        cloverReaderManagerImpl.scan()
                            .filter { readerInfo: ReaderInfo ->
                                !readerMap.containsKey(
                                    readerInfo.mac
                                )
                            }
                    )
                    .startWith(Observable.fromIterable(pairedReaders))
                    .map { readerInfo: ReaderInfo ->
                        if (!readerMap.containsKey(
                                readerInfo.mac
                            )
                        ) {
                            // Only the first sighting of a MAC is stored; for example, a bonded
                            // reader with MAC A is emitted and stored, and when the Ingenico scan
                            // later reports A, the filter above drops it.
                            readerMap[readerInfo.mac] = readerInfo
                        }
                        // The reader is passed through unchanged whether or not it was newly
                        // stored.
                        readerInfo
                    }
            }
    }


    /**
     * The map is prefilled with the bonded readers, so scan results are kept only when their MAC
     * is already bonded, and matches are not de-duplicated; with bonded A and scan hits A and B,
     * the output is A (bonded), then A (scan), and B is dropped.
     */
    override fun scanPairedReaders(): Observable<ReaderInfo> {
        // After every new scan, add observable from internally
        // available list of readers
        return Single.fromCallable { pairedReaders.associateByTo(mutableMapOf<String, ReaderInfo>()) { it.mac } }
            .flatMapObservable { readerMap: MutableMap<String, ReaderInfo> ->
                ingenicoReaderManagerImpl.scanForReaders()
                    .filter { readerInfo: ReaderInfo ->
                        if (!readerMap.containsKey(
                                readerInfo.mac
                            )
                        ) {
                            // A scanned reader whose MAC is not in the bonded map is dropped.
                            return@filter false
                        } else {
                            return@filter true
                        }
                    }
                    .mergeWith(
                        cloverReaderManagerImpl.scan()
                            .filter { readerInfo: ReaderInfo ->
                                if (!readerMap.containsKey(
                                        readerInfo.mac
                                    )
                                ) {
                                    return@filter false
                                } else {
                                    return@filter true
                                }
                            }
                    )
                    .startWith(Observable.fromIterable(pairedReaders))
                    .map { readerInfo: ReaderInfo ->
                        if (readerMap.containsKey(
                                readerInfo.mac
                            )
                        ) {
                            // Readers whose MAC is in the bonded map are emitted as they are.
                            return@map readerInfo
                        } else {
                            // Anything not in the map is replaced by an unpaired placeholder that
                            // keeps only its MAC.
                            return@map ReaderInfo.createUnPairedReaderType(readerInfo.mac)
                        }
                    }
            }
    }

    /**
     * The Ingenico manager receives the MAC to narrow its own scan, while Clover results are
     * filtered here by exact, case-sensitive string equality; the two streams are merged, so
     * either may emit.
     */
    override fun scanLastConnectedReader(macAddress: String): Observable<ReaderInfo> {
        Timber.d("Scan Last Connected Reader")
        return ingenicoReaderManagerImpl.scanForReaders(macAddress)
            .mergeWith(cloverReaderManagerImpl.scan().filter { readerInfo: ReaderInfo ->
                macAddress.equals(
                    readerInfo.mac
                )
            })
    }

    // Connects the reader through the manager matching its type
    override fun connect(readerInfo: ReaderInfo): Observable<CardReaderStatus> {
        // fromCallable defers the type check until subscription.
        return Single.fromCallable { readerInfo }
            .flatMapObservable { info: ReaderInfo ->
                if (info.readerType == ReaderInfo.ReaderType.RP450 || info.readerType == ReaderInfo.ReaderType.RP350
                ) {
                    ingenicoReaderManagerImpl.connect(readerInfo)
                } else {
                    cloverReaderManagerImpl.connect(readerInfo)
                }
            }
    }

    /**
     * The type test uses the argument, and the lambda receives the same object.
     */
    override fun disconnect(readerInfo: ReaderInfo): Observable<ReaderInfo> {
        Timber.d("Disconnect Reader :" + readerInfo.bluetoothName)
        return Single.fromCallable { readerInfo }
            .flatMapObservable { connectedReaderInfo: ReaderInfo ->
                if (readerInfo.readerType == ReaderInfo.ReaderType.RP450 || readerInfo.readerType == ReaderInfo.ReaderType.RP350
                ) {
                    // The non-null assertion holds here because this branch is reached only for
                    // RP450 or RP350.
                    ingenicoReaderManagerImpl.disconnect(connectedReaderInfo.readerType!!)
                } else {
                    // The Clover manager takes no argument and disconnects whatever reader it
                    // holds.
                    cloverReaderManagerImpl.disconnect()
                }
            }
    }

    override fun disconnectAll(): Observable<ReaderInfo> {
        Timber.d("Disconnect All Readers")
        // concatWith runs the disconnects one after another, each starting only when the previous
        // one completes, and an error stops the rest.
        return cloverReaderManagerImpl.disconnect()
            .concatWith(ingenicoReaderManagerImpl.disconnect(ReaderInfo.ReaderType.RP350))
            .concatWith(ingenicoReaderManagerImpl.disconnect(ReaderInfo.ReaderType.RP450))
    }


    /**
     * A failed lookup is turned into the no-reader placeholder and then goes through the same
     * checks; exceptions thrown inside flatMap reach subscribers as onError.
     */
    override fun forceUpdateIngenicoReader(): Observable<CardReaderStatus> {
        return getConnectedReader()
            .onErrorReturn { throwable: Throwable ->
                ReaderInfo.createNoReaderType()
            }.flatMap { readerInfo: ReaderInfo ->
                if (!readerInfo.isConnected) {
                    // Disconnected readers are rejected before the type check.
                    throw (Exception("No connected reader detected. Please connect reader."))
                } else if (readerInfo.readerType != ReaderInfo.ReaderType.RP450 && readerInfo.readerType != ReaderInfo.ReaderType.RP350
                ) {
                    throw (Exception("Wrong reader type detected. Cannot run operation."))
                } else {
                    // This runs for each connected RP450/RP350 reader that getConnectedReader
                    // emits.
                    return@flatMap ingenicoReaderManagerImpl.setupReader(
                        true,
                        readerInfo
                    )
                }
            }
    }

    /**
     * Dispatches on readerType the same way connect does, so a null type goes to the Clover
     * manager.
     */
    override fun forgetDevice(readerInfo: ReaderInfo) {
        if (readerInfo.readerType == ReaderInfo.ReaderType.RP450 || readerInfo.readerType == ReaderInfo.ReaderType.RP350) {
            ingenicoReaderManagerImpl.forgetReader(readerInfo)
        } else {
            cloverReaderManagerImpl.forgetReader(readerInfo)
        }
    }

    /**
     * The Ingenico manager is queried only if the Clover stream completes without emitting.
     */
    override fun getConnectedReader(): Observable<ReaderInfo> {
        return cloverReaderManagerImpl.getConnectedCloverReader()
            .switchIfEmpty(ingenicoReaderManagerImpl.getConnectedIngenicoReader())
    }


    override fun isRKINeeded(): Boolean {
        return cloverReaderManagerImpl.isRKINeeded()
    }

    /**
     * This throws instead of returning false when Bluetooth is unsupported or turned off, because
     * the getter throws.
     */
    override fun isAnyReaderPaired(): Boolean {
        return pairedReaders.isNotEmpty()
    }


    /**
     * Rebuilt from the system bonded list on every access, and it throws if no adapter exists or
     * Bluetooth is off.
     */
    private val pairedReaders: List<ReaderInfo>
        get() {
            val bluetoothAdapter =
                BluetoothAdapter.getDefaultAdapter() ?: throw Exception("Bluetooth is not supported")
            val results = mutableListOf<ReaderInfo>()
            if (!bluetoothAdapter.isEnabled) {
                throw Exception("Bluetooth is not turned on")
            }
            val bondedDevices = bluetoothAdapter.bondedDevices
            if (bondedDevices != null) {
                for (device: BluetoothDevice in bondedDevices) {
                    // Devices are classified by name prefix: "RP457" becomes an RP450 reader,
                    // "Clover Go" becomes a TeaLeaf reader, and a null or other name is skipped.
                    if (device.name?.startsWith("RP45") == true) {
                        val readerInfo: ReaderInfo =
                            ReaderInfo.createRP450ReaderType(device.address, device.name)
                        // These entries come from the bonded list, not a live scan, so they are
                        // marked paired but not reachable.
                        readerInfo.setReachable(false)
                        readerInfo.setPaired(true)
                        results.add(readerInfo)
                    } else if (device.name?.startsWith("Clover") == true || device.name?.startsWith("Tealeaf") == true) {
                        val readerInfo: ReaderInfo =
                            ReaderInfo.createTeaLeafReaderType(device.address, device.name)
                        readerInfo.setReachable(false)
                        readerInfo.setPaired(true)
                        results.add(readerInfo)
                    }
                }
            }
            return results
        }
}
