/*
 * Disconnects every device the registry reports and completes once every disconnect has completed;
 * execute simply calls disconnectAll.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.flow.device.ConnectedDeviceRepository
import com.calvotro.payment.flow.device.DeviceRegistry
import com.calvotro.payment.rki.ConnectedDeviceNotFoundException
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.asObservable

/**
 * disconnect connected device
 */
class DeviceDisconnector @Inject constructor(
    private val connector: ConnectedDeviceRepository,
    private val store: DeviceRegistry
) {

    /**
     * An empty device flow fails with ConnectedDeviceNotFoundException, which the supplier builds
     * only at that point. The first disconnect that fails also fails the whole Completable.
     */
    fun disconnectAll(): Completable {
        return store.getConnectedDevices()
            .asObservable()
            .switchIfEmpty(Observable.error { ConnectedDeviceNotFoundException() })
            .flatMapCompletable(connector::disconnect)
    }

    /** The disconnect as TerminalService runs it: disconnectAll(). */
    fun execute(): Completable = disconnectAll()
}
