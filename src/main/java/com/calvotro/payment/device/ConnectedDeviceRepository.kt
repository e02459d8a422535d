/*
 * Declares two device operations: an RxJava stream of a device's sync status, and a payment
 * cancellation that suspends and then yields a Completable.
 */
package com.calvotro.payment.device

import com.calvotro.payment.kernel.DeviceInfo
import com.calvotro.payment.kernel.DeviceSyncStatus
import com.calvotro.sdk.v3.payments.PaymentRequest
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Operations on a connected payment device.
 */
interface ConnectedDeviceRepository {
    fun observeSyncStatus(device: DeviceInfo): Observable<DeviceSyncStatus>

    /**
     * regionalRules may be null.
     */
    suspend fun cancelPayment(device: DeviceInfo, request: PaymentRequest, regionalRules: Map<String, String>?): Completable
}
