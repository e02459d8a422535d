/*
 * Streams the sync status of each connected device, forwarding every status to the payment service
 * and finishing the sync whenever a device's status stream completes. If no device is emitted, the
 * stream errors with ConnectedDeviceNotFoundException.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.data.PaymentService2
import com.calvotro.payment.device.ConnectedDeviceRepository
import com.calvotro.payment.device.DeviceRegistry
import com.calvotro.payment.kernel.DeviceSyncStatus
import com.calvotro.payment.rki.ConnectedDeviceNotFoundException
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.asObservable

class DeviceSyncFlow @Inject constructor(
    private val deviceSource: ConnectedDeviceRepository,
    private val deviceRegistry: DeviceRegistry,
    private val paymentService: PaymentService2
) {

    fun getDeviceStatuses(): Observable<DeviceSyncStatus> {
        return deviceRegistry.getConnectedDevices()
            .asObservable()
            .switchIfEmpty(Observable.error { ConnectedDeviceNotFoundException() })
            .flatMap {
                // flatMap merges the per-device status streams, so statuses from several devices
                // can interleave, and completeSync runs once for each device stream that
                // completes.
                deviceSource.observeSyncStatus(it)
                    .doOnNext { status -> paymentService.updateSyncStatus(status) }
                    .doOnComplete { runBlocking { paymentService.completeSync() } }
            }
    }
}
