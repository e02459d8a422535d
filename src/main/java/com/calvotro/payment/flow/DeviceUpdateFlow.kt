/*
 * Checks for and applies AID updates on connected card readers. It first emits a
 * CHECKING_FOR_UPDATE progress item. Then, for each connected device, it resolves a serial
 * according to the request type, builds an AID info request from the device's versions, and runs
 * updateAids only when the RKI info allows it. The update is a Completable, so after the initial
 * item the stream only completes or errors.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.data.CardReader
import com.calvotro.payment.device.CardReaderConfigManager
import com.calvotro.payment.device.CardReaderDeviceManager
import com.calvotro.payment.kernel.AidRecord
import com.calvotro.payment.kernel.PaymentDeviceInfo
import com.calvotro.payment.kernel.PaymentRequest2
import com.calvotro.payment.rki.ConnectedDeviceNotFoundException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.rx2.asObservable

class DeviceUpdateFlow @Inject constructor(
    private val deviceSource: CardReaderDeviceManager,
    private val deviceInfoSource: CardReaderConfigManager,
    private val paymentSettings: CardReader
) {

    fun observeUpdates(paymentRequest: PaymentRequest2) = deviceSource
        .getConnectedDevices()
        .asObservable()
        .filter { it.isConnectedDevice }
        .switchIfEmpty(Observable.error(ConnectedDeviceNotFoundException()))
        .flatMap {
            // Throws if deviceInfo is null or not a PaymentDeviceInfo, and flatMap turns that into
            // an error for the whole stream.
            val deviceInfo = it.deviceInfo!! as PaymentDeviceInfo
            val serial = when (paymentRequest) {
                // C600 uses the cached serial, replaced by the fixed fallback string whenever
                // serialHidden is anything but false.
                PaymentRequest2.C600 -> Single.just(when (deviceInfo.serialHidden) {
                    false -> deviceInfo.serial
                    else -> "00000000"
                })
                PaymentRequest2.C600_SB -> deviceInfoSource.fetchDeviceInfo(it)
                    .map { newDeviceInfo ->
                        if (newDeviceInfo is PaymentDeviceInfo) newDeviceInfo.serial else "00000000"
                    }
                    // A failed device info read falls back to the placeholder serial
                    .onErrorResumeNext { _: Throwable -> Single.just("00000000") }
            }

            serial
                .flatMapObservable { newSerial ->
                    val aidDeviceInfoRequest =
                        AidInfoRequest.build(deviceInfo.constructVersions()).apply {
                            this.serial = newSerial
                        }
                    paymentSettings.fetchRkiInfo().flatMapCompletable { rkiInfo ->
                        if (rkiInfo.getUpdateInterval().toLong() >= 0 && aidDeviceInfoRequest != null) {
                            paymentSettings.updateAids(aidDeviceInfoRequest)
                        } else {
                            Completable.complete()
                        }
                    }.toObservable<AidRecord.UpdateProgress>()
                }
        }
        .startWith(Observable.just(AidRecord.UpdateProgress(AidRecord.UpdateStatus.CHECKING_FOR_UPDATE)))
}
