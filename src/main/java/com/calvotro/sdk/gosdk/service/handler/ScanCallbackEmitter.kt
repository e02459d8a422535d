/*
 * Adapts scan callbacks to an ObservableEmitter: one ReaderInfo for each device found, and
 * completion when the scan ends.
 */
package com.calvotro.sdk.gosdk.service.handler

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.service.converter.ConverterUtil
import com.calvotro.sdk.v3.payment.client.model.TeaLeafDeviceInfo
import io.reactivex.ObservableEmitter

/** Hands the readers a Bluetooth scan finds to the scan's stream. */
class ScanCallbackEmitter(private val emitter: ObservableEmitter<ReaderInfo>) {
    fun onReaderFound(device: TeaLeafDeviceInfo) {
        // Nothing is filtered here, so a reader reported twice is emitted twice; reports that come
        // after disposal are dropped.
        if (!emitter.isDisposed) emitter.onNext(ConverterUtil.mapReaderInfo(device))
    }

    fun onScanFinished() {
        if (!emitter.isDisposed) emitter.onComplete()
    }

    fun onError(error: Throwable) {
        emitter.tryOnError(error)
    }
}
