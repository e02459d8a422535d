/*
 * Wraps the injected card-reader use cases into Rx streams for scanning, connecting, updating,
 * forgetting, disconnecting and looking up the connected reader. connect() turns each reader state
 * from the connect use case into a CardReaderStatus and chains setupReader() for connected
 * readers. forgetReader() and connect() share the forgetReader field, so a reader forgotten while
 * connected has its next disconnect reported as Deleted.
 */
package com.calvotro.sdk.gosdk.service.handler

import com.calvotro.sdk.gosdk.core.domain.model.ReaderError
import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.ConnectToReader
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.DisconnectReader
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.GetConnectedReaders
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.ScanForReaders
import com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader.UpdateReader
import com.obrelia.clovergo.reader.utils.BluetoothUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class IngenicoReaderManagerImpl @Inject constructor() {

    /**
     * Reader forgotten while connected and still awaiting its disconnect event, or null; set by
     * forgetReader() and cleared by connect().
     */
    private var forgetReader: ReaderInfo? = null

    @Inject
    lateinit var scanForReaders: ScanForReaders

    @Inject
    lateinit var connectToReader: ConnectToReader

    @Inject
    lateinit var disconnectReader: DisconnectReader

    @Inject
    lateinit var getConnectedReaders: GetConnectedReaders

    @Inject
    lateinit var updateReader: UpdateReader

    fun scanForReaders(macAddress: String? = null): Observable<ReaderInfo> =
        scanForReaders.getObservable(macAddress, 300)

    /**
     * Emits Connecting first, then one or more statuses per reader state; subscription runs on the
     * io scheduler and results arrive on the Android main thread.
     */
    fun connect(readerInfo: ReaderInfo): Observable<CardReaderStatus> {
        return connectToReader.getObservable(readerInfo.readerType,
            readerInfo.bluetoothName, readerInfo.bluetoothIdentifier)
            .flatMap {
                if (it.isConnected) {
                    // startWith puts Connected(it) ahead of every status from the update.
                    setupReader(false, it)
                        .flatMap { status ->
                            Observable.just(status)
                        }
                        .startWith(Observable.just(CardReaderStatus.Connected(it)))
                } else if (forgetReader?.bluetoothIdentifier?.equals(it.bluetoothIdentifier) == true) {
                    // Clearing the mark limits Deleted to the first matching disconnect; later
                    // ones fall through to Disconnected.
                    forgetReader = null
                    Observable.just(CardReaderStatus.Deleted(it))
                } else {
                    Observable.just(CardReaderStatus.Disconnected(it))
                }
            }
            .startWith(Observable.just(CardReaderStatus.Connecting))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Every update emission becomes Connected(readerInfo), so callers see repeated Connected
     * statuses instead of update details.
     */
    fun setupReader(forceUpdate: Boolean, readerInfo: ReaderInfo): Observable<CardReaderStatus> {
        return updateReader.getObservable(readerInfo, forceUpdate)
                // A ReaderError ends the update stream instead of failing it
                .onErrorResumeNext { error: Throwable ->
                    when (error) {
                        is ReaderError -> Observable.empty()
                        else -> Observable.error(error)
                    }
                }
                .map<CardReaderStatus> {
                    CardReaderStatus.Connected(readerInfo)
                }
    }

    /**
     * Only a connected reader is marked, since connect() turns only its later disconnect into
     * Deleted; the BluetoothUtil call runs either way.
     */
    fun forgetReader(readerInfo: ReaderInfo) {
        if (readerInfo.isConnected) {
            forgetReader = readerInfo
        }
        BluetoothUtil.getInstance().forgetReader(readerInfo.bluetoothIdentifier)
    }

    fun disconnect(readerType: ReaderInfo.ReaderType): Observable<ReaderInfo> {
        return disconnectReader.getObservable(readerType)
    }

    /**
     * Connected readers sort first because the comparator is reversed, so [false, true] becomes
     * [true, false] and the first is kept; for [false, false] or an empty source nothing passes
     * filter and the error is raised, and sorted waits for the source to complete.
     */
    fun getConnectedIngenicoReader(): Observable<ReaderInfo> {

        val currentlyConnectedReaders = getConnectedReaders.getBlockingObservable()
        return currentlyConnectedReaders.sorted { first, second -> second.isConnected.compareTo(first.isConnected) }
            .take(1)
            .filter { it.isConnected }
            .switchIfEmpty(Observable.error(ReaderError(ReaderError.ErrorType.READER_NOT_CONNECTED,
                "Reader is not connected")))

    }

}
