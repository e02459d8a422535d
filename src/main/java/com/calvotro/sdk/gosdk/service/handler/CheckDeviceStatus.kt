/*
 * Turns the reader's reported device information into a Completable that lets setup go on, or
 * stops it when the reader is tampered.
 */
package com.calvotro.sdk.gosdk.service.handler

import com.calvotro.payment.reader.rki.DeviceStatusException
import com.calvotro.sdk.v3.payment.client.model.TeaLeafDeviceInfo
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/** A tampered reader fails setup and is disconnected; any other completes. */
class CheckDeviceStatus(
    private val teaLeafDeviceInfo: TeaLeafDeviceInfo,
    private val manager: CloverReaderManagerImpl
) : Function<TeaLeafDeviceInfo, CompletableSource> {
    override fun apply(info: TeaLeafDeviceInfo): CompletableSource =
        if (info.tampered) {
            // Disconnect's emissions are ignored and its failure swallowed, so subscribers get the
            // TAMPER DeviceStatusException even when disconnecting fails.
            manager.disconnect().ignoreElements().onErrorComplete()
                .andThen(Completable.error(DeviceStatusException(DeviceStatusException.Reason.TAMPER)))
        } else {
            Completable.complete()
        }
}
