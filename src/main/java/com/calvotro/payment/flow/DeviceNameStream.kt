/*
 * Emits the name of each connected device, reading each name through CardReaderConfigManager.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.flow.device.CardReaderConfigManager
import com.calvotro.payment.flow.device.DeviceRegistry
import com.calvotro.payment.rki.ConnectedDeviceNotFoundException
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.asObservable

class DeviceNameStream @Inject constructor(
    private val store: DeviceRegistry,
    private val provider: CardReaderConfigManager
) {
    /**
     * Fails with ConnectedDeviceNotFoundException when the device flow completes empty. Names are
     * emitted as each read finishes, so their order may differ from the device order.
     */
    fun observeNames(): Observable<String> {
        return store.getConnectedDevices().asObservable()
            .switchIfEmpty(Observable.error(ConnectedDeviceNotFoundException()))
            .flatMapSingle(provider::readName)
    }
}
