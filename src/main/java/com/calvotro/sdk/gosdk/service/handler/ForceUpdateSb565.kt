package com.calvotro.sdk.gosdk.service.handler

import com.calvotro.payment.device.ConnectedDevice
import com.calvotro.payment.kernel.AidRecord.UpdateProgress
import com.calvotro.payment.kernel.AidRecord.UpdateStatus
import com.calvotro.payment.kernel.PaymentDeviceInfo
import com.calvotro.payment.kernel.SoftwarePackage
import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import timber.log.Timber

/** Only connected devices are checked for the secure-board 565 firmware. */
object ForceUpdateSb565Filter : Predicate<ConnectedDevice> {
    override fun test(device: ConnectedDevice): Boolean = device.isConnectedDevice
}

/** The firmware version the device reports ("" when it reports none). */
object ForceUpdateSb565Map : Function<Any, String> {
    override fun apply(deviceInfo: Any): String =
        (deviceInfo as? PaymentDeviceInfo)?.packages
            ?.firstOrNull { it.type == SoftwarePackage.PackageType.FIRMWARE }?.version ?: ""
}

/** True when the secure board still runs version 565. */
class ForceUpdateSb565Check(private val manager: CloverReaderManagerImpl) : Predicate<String> {
    override fun test(version: String): Boolean {
        Timber.d("Secure board firmware $version on ${manager.teaLeaf?.serial}")
        return version == "565" || version.endsWith(".565")
    }
}

/** The end of the forced update leaves the reader Ready; progress before it is not a status. */
class ForceUpdateSb565Result(private val readerInfo: ReaderInfo) : Function<UpdateProgress, ObservableSource<CardReaderStatus>> {
    override fun apply(progress: UpdateProgress): ObservableSource<CardReaderStatus> =
        if (progress.stage == UpdateStatus.NO_UPDATE || progress.stage == UpdateStatus.PROCESS_COMPLETED) {
            Observable.just(CardReaderStatus.Ready(readerInfo))
        } else {
            Observable.empty()
        }
}
