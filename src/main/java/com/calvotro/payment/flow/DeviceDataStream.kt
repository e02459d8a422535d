/*
 * Streams raw bytes from each connected device by turning the registry's device flow into an
 * Observable and reading each device through ConnectedDeviceRepository.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.flow.device.ConnectedDeviceRepository
import com.calvotro.payment.flow.device.DeviceRegistry
import com.calvotro.payment.rki.ConnectedDeviceNotFoundException
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.asObservable

/**
 * Observe different connected devices data stream
 */
class DeviceDataStream @Inject constructor(
    private val store: DeviceRegistry,
    private val repository: ConnectedDeviceRepository
) {

    /**
     * If the device flow ends without emitting, the stream fails with
     * ConnectedDeviceNotFoundException. Bytes are emitted as each read finishes, not in device
     * order.
     */
    fun observeData(): Observable<ByteArray> = store.getConnectedDevices()
        .asObservable()
        .switchIfEmpty(Observable.error(ConnectedDeviceNotFoundException()))
        .flatMapSingle(repository::readData)
}
