/*
 * Drives DeviceUpdateFlow.observeUpdates with hand-written fakes for the device manager, config
 * manager and card reader, and checks which AID requests reach the reader. The fake reader records
 * each AidInfoRequest in a shared list, and the config manager answers with whatever Single the
 * test passes in. Firmware updates never emit. Tests vary the device's boolean flag, the reader
 * model, the re-read outcome and the RKI update interval, then block until the flow ends.
 */
package com.calvotro.payment.flow

import com.calvotro.core.api.payments.TransactionSettings
import com.calvotro.payment.data.CardReader
import com.calvotro.payment.data.RkiInfo
import com.calvotro.payment.device.CardReaderConfigManager
import com.calvotro.payment.device.CardReaderDeviceManager
import com.calvotro.payment.device.ConnectedDevice
import com.calvotro.payment.kernel.AidRecord
import com.calvotro.payment.kernel.AidRecord.UpdateStatus
import com.calvotro.payment.kernel.FirmwareImage
import com.calvotro.payment.kernel.PaymentDeviceInfo
import com.calvotro.payment.kernel.PaymentRequest2
import com.calvotro.payment.kernel.SoftwarePackage
import com.calvotro.payment.rki.ConnectedDeviceNotFoundException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: the device flow is read through kotlinx-coroutines, which reads android.os.Build.
@RunWith(RobolectricTestRunner::class)
class DeviceUpdateFlowTest {

    /**
     * The fake updateAids fills this list when its Completable is subscribed. JUnit builds a new
     * test instance per test, so each test starts with an empty list.
     */
    private val sent = mutableListOf<AidInfoRequest>()
    private val reader = PaymentDeviceInfo(
        "C600-0042", true, listOf(SoftwarePackage(SoftwarePackage.PackageType.FIRMWARE, "Firmware", "1.2.3"))
    )

    /**
     * fetchSettings throws, so any path that reached it would end the flow with an error.
     */
    private fun flow(devices: List<ConnectedDevice>, rereadSerial: Single<Any>, updateInterval: Int) = DeviceUpdateFlow(
        object : CardReaderDeviceManager {
            override fun getConnectedDevices(): Flow<ConnectedDevice> = flowOf(*devices.toTypedArray())
            override fun updateFirmware(device: ConnectedDevice, target: PaymentRequest2, image: FirmwareImage) = Observable.never<AidRecord.UpdateProgress>()
        },
        object : CardReaderConfigManager {
            override fun fetchDeviceInfo(device: ConnectedDevice): Single<Any> = rereadSerial
        },
        object : CardReader {
            override suspend fun fetchSettings(): TransactionSettings = throw UnsupportedOperationException()
            override fun fetchRkiInfo(): Single<RkiInfo> = Single.just(RkiInfo(updateInterval))
            override fun updateAids(request: AidInfoRequest): Completable = Completable.fromAction { sent.add(request) }
        }
    )

    @Test
    fun readerWithHiddenSerialAsksForItsAidsUnderThePlaceholderSerial() {
        // The re-read Single never answers, so blockingGet would hang if the C600 path waited on
        // it.
        val stages = flow(listOf(ConnectedDevice(reader, true)), Single.never(), 0)
            .observeUpdates(PaymentRequest2.C600).map { it.stage }.toList().blockingGet()

        // The check stage is the only update emitted before the flow completes.
        assertEquals(listOf(UpdateStatus.CHECKING_FOR_UPDATE), stages)
        assertEquals(1, sent.size)
        // The request goes out under the placeholder serial, not the device's own serial.
        assertEquals("00000000", sent[0].serial)
        // Package names map to their versions.
        assertEquals(mapOf("Firmware" to "1.2.3"), sent[0].versions)
    }

    @Test
    fun secureBoardRereadsItsSerialAndFallsBackWhenTheReadFails() {
        // In the first run the re-read succeeds with a secure-board serial; in the second run it
        // fails.
        flow(listOf(ConnectedDevice(reader, true)), Single.just(PaymentDeviceInfo("SB-7", false, reader.packages)), 0)
            .observeUpdates(PaymentRequest2.C600_SB).blockingSubscribe()
        flow(listOf(ConnectedDevice(reader, true)), Single.error(IOException("no answer")), 0)
            .observeUpdates(PaymentRequest2.C600_SB).blockingSubscribe()

        // The successful re-read sends its serial and the failed one falls back to the
        // placeholder. The two runs block one after the other, so the order holds.
        assertEquals(listOf("SB-7", "00000000"), sent.map { it.serial })
    }

    @Test
    fun negativeUpdateIntervalSendsNothing() {
        // An RKI update interval of -1 ends the flow without calling updateAids.
        flow(listOf(ConnectedDevice(reader, true)), Single.never(), -1)
            .observeUpdates(PaymentRequest2.C600).blockingSubscribe()

        assertTrue(sent.isEmpty())
    }

    @Test
    fun noConnectedReaderFailsAfterTheCheckStarts() {
        // This is the same reader but with false in place of true.
        val observer = flow(listOf(ConnectedDevice(reader, false)), Single.never(), 0)
            .observeUpdates(PaymentRequest2.C600).test()
        observer.awaitTerminalEvent()

        // One progress value goes out before the flow fails with ConnectedDeviceNotFoundException.
        observer.assertValueCount(1)
        observer.assertError(ConnectedDeviceNotFoundException::class.java)
    }
}
