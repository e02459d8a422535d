package com.evrivex.order.utils.payment

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.calvotro.standin.CardReaderStandIn
import com.calvotro.standin.StandInLink
import com.calvotro.standin.StandInLink.waitFor
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Card on the Clover reader: PayCloverUtils pairs the bonded stand-in reader through GoSdk
 * (Robolectric's GATT shadow carries the bytes), then a charge comes back approved.
 */
@RunWith(RobolectricTestRunner::class)
class PayCloverUtilsTest {

    companion object {
        /** A reader bonded over Bluetooth (RP450X, at the given address), as a paired Clover reader is. */
        fun bondedReader(address: String): BluetoothDevice {
            StandInLink.grantBluetooth()
            val adapter = BluetoothAdapter.getDefaultAdapter()
            shadowOf(adapter).setEnabled(true)
            val device = adapter.getRemoteDevice(address)
            shadowOf(device).setName("RP450X")
            shadowOf(adapter).setBondedDevices(setOf(device))
            return device
        }

        /** Drops the reader and the SDK, which outlive a test. */
        fun dropCloverSdk() {
            PayCloverUtils.goSdk = null
            PayCloverUtils.cardReaderStatus = null
            PayCloverUtils.reader = null
            // The SDK instance holds this test's Application; the next test makes its own.
            GoSDKCreatorKotlin::class.java.getDeclaredField("goSdk").apply { isAccessible = true }.set(GoSDKCreatorKotlin, null)
        }
    }

    @After
    fun tearDown() = dropCloverSdk()

    @Test
    fun aChargeOnThePairedReaderComesBackApproved() {
        val app = RuntimeEnvironment.getApplication()
        val device = bondedReader("AA:BB:CC:DD:EE:02")

        var status: CardReaderStatus? = null
        PayCloverUtils.init(app, null) { s, _ -> status = s }
        StandInLink.connect(device, CardReaderStandIn("RP450X-0002", 20))
        waitFor { status as? CardReaderStatus.Ready }

        var answer: Triple<Boolean, String?, CardResultBean?>? = null
        PayCloverUtils.toPay("clover-o1", 1250, 0, null, null, null, null) { ok, code, _, result -> answer = Triple(ok, code, result) }
        val (ok, code, result) = waitFor { answer }
        assertTrue(ok)
        assertEquals("000000", code)
        assertEquals(CardOperationTypeEnum.PAYMENT, result!!.type)
        assertTrue(!result.transId.isNullOrEmpty())
    }
}
