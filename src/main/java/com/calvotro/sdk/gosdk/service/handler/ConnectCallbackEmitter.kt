/*
 * Bridges Bluetooth connection callbacks into connect()'s stream, keeping the manager's teaLeaf
 * and readerStatus in step.
 */
package com.calvotro.sdk.gosdk.service.handler

import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.calvotro.sdk.gosdk.service.converter.ConverterUtil
import com.calvotro.sdk.v3.payment.client.model.TeaLeafDeviceInfo
import io.reactivex.ObservableEmitter
import kotlin.time.TimeMark
import timber.log.Timber

/**
 * Hands the connection changes of an activated reader to connect()'s stream and keeps the reader
 * in the manager while it is connected.
 */
class ConnectCallbackEmitter(
    private val connectStart: TimeMark,
    private val manager: CloverReaderManagerImpl,
    private val emitter: ObservableEmitter<CardReaderStatus>
) {
    fun onConnected(device: TeaLeafDeviceInfo) {
        Timber.d("[Connect-PERF] Connected: ${connectStart.elapsedNow()}")
        // Set first so that the stored teaLeaf and the emitted ReaderInfo both show the reader
        // connected.
        device.connected = true
        manager.teaLeaf = device
        if (!emitter.isDisposed) emitter.onNext(CardReaderStatus.Connected(ConverterUtil.mapReaderInfo(device)))
    }

    fun onDisconnected(device: TeaLeafDeviceInfo) {
        device.connected = false
        // Clearing readerStatus drops the Ready state until a new one is stored.
        manager.readerStatus = null
        if (!emitter.isDisposed) emitter.onNext(CardReaderStatus.Disconnected(ConverterUtil.mapReaderInfo(device)))
    }

    fun onError(error: Throwable) {
        // tryOnError drops an error that arrives after the stream ended or was disposed, rather
        // than raising it globally.
        emitter.tryOnError(error)
    }
}
