package com.calvotro.sdk.gosdk.service.handler

import com.calvotro.sdk.v3.payment.client.model.TeaLeafDeviceInfo
import io.reactivex.SingleEmitter

/** Keeps the reader's device information in the manager and hands it to getDeviceInfo()'s Single. */
class DeviceInfoEmitterCallback(
    private val manager: CloverReaderManagerImpl,
    private val emitter: SingleEmitter<TeaLeafDeviceInfo>
) {
    fun onDeviceInfo(info: TeaLeafDeviceInfo) {
        info.connected = true
        manager.teaLeaf = info
        emitter.onSuccess(info)
    }

    fun onError(error: Throwable) {
        emitter.tryOnError(error)
    }
}
