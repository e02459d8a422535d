/*
 * Declares RxJava operations on a connected device: reading its raw bytes, disconnecting it, and
 * handling a payment event.
 */
package com.calvotro.payment.flow.device

import com.calvotro.payment.flow.model.PaymentEvent
import com.calvotro.payment.kernel.DeviceInfo
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Operations on a connected payment device.
 */
interface ConnectedDeviceRepository {
    fun readData(device: DeviceInfo): Single<ByteArray>

    fun disconnect(device: DeviceInfo): Completable

    fun handleDeviceEvent(event: PaymentEvent): Completable
}
