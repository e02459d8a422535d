/*
 * Emits a DeviceInfo for each device in the registry's connected-device flow, which is converted
 * to an Observable and read through CardReaderConfigManager.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.flow.device.CardReaderConfigManager
import com.calvotro.payment.flow.device.DeviceRegistry
import com.calvotro.payment.rki.ConnectedDeviceNotFoundException
import com.calvotro.payment.kernel.DeviceInfo
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.asObservable

/**
 * Observe different connected devices data stream
 */
class DeviceStreamProvider @Inject constructor(
    private val provider: CardReaderConfigManager,
    private val store: DeviceRegistry
) {

    /**
     * A flow that completes without any device fails with ConnectedDeviceNotFoundException.
     * Per-device reads are merged, so output follows completion order, and one failed read fails
     * the stream.
     */
    fun observeDevices(): Observable<DeviceInfo> = store.getConnectedDevices().asObservable()
        .switchIfEmpty(Observable.error(ConnectedDeviceNotFoundException()))
        .flatMapSingle(provider::readDevice)
}
