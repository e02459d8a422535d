package com.calvotro.sdk.gosdk.internal

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.calvotro.bluetooth.device.model.BleDeviceHardwareAttributes
import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.core.domain.model.RequestResult
import com.calvotro.sdk.gosdk.model.CardTransaction
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.calvotro.sdk.gosdk.payment.domain.model.CardTransactionResult
import com.calvotro.sdk.gosdk.payment.domain.model.TransactionRequest
import com.calvotro.standin.CardReaderStandIn
import com.calvotro.standin.StandInLink
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The Clover reader jobs through the SDK: the reader is the stand-in device, reached over the SDK's
 * own BLE transport and RPC layer; Robolectric's GATT shadow carries the bytes between them.
 */
@RunWith(RobolectricTestRunner::class)
class GoSdkImplTest {

    /**
     * Order matters here. Permissions are granted before the SDK connects, and StandInLink.connect
     * waits for the GATT that sdk.connect opens on the same MAC address.
     */
    private fun connectedSdk(reader: CardReaderStandIn = CardReaderStandIn("RP450X-0001", 20)): GoSdkImpl {
        StandInLink.grantBluetooth()
        val mac = "AA:BB:CC:DD:EE:01"
        val sdk = GoSdkImpl(RuntimeEnvironment.getApplication())
        sdk.connect(ReaderInfo.createTeaLeafReaderType(mac, "RP450X"))
        StandInLink.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), reader)
        // Waiting for either Ready or Disconnected lets a failed connection fail the assertion at
        // once instead of running out the 10 second timeout. The status is included in the failure
        // message.
        val status = runBlocking { withTimeout(10_000) { sdk.cardReaderStatus.first { it is CardReaderStatus.Ready || it is CardReaderStatus.Disconnected } } }
        assertTrue("reader status $status", status is CardReaderStatus.Ready)
        return sdk
    }

    @Test
    fun pairsAndChargesTheAmountAskedApprovedByTheReader() {
        val result = runBlocking { connectedSdk().processPayment(TransactionRequest.Sale(amount = 1250, tipAmount = 200)) }
        // If the call returned anything but a success, the cast fails the test with a
        // ClassCastException.
        val payment = ((result as RequestResult.Success<CardTransactionResult>).data).payment
        assertEquals(1250L, payment.amount)
        assertEquals(200L, payment.tipAmount)
        // An approved sale must carry card details.
        val card = payment.cardTransaction!!
        assertEquals("1111", card.last4)
        assertEquals(CardTransaction.CardType.VISA, card.cardType)
        // Any non-empty auth code passes.
        assertFalse(card.authCode.isNullOrEmpty())
    }

    /** A reader whose standard battery service reads 76%: the connected reader's info carries that level. */
    @Test
    fun connectedReaderCarriesTheBatteryLevelItReports() {
        // This is a primary battery service with one readable characteristic whose value is the
        // single byte 76.
        val battery = BluetoothGattService(BleDeviceHardwareAttributes.BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(BluetoothGattCharacteristic(BleDeviceHardwareAttributes.BATTERY_LEVEL,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ).apply { value = byteArrayOf(76) })
        }
        val sdk = connectedSdk(object : CardReaderStandIn("RP450X-0001", 20) {
            override fun services() = super.services() + battery
        })
        // connectedSdk already waited for Ready, so the first status read here must also be Ready.
        // Anything else fails the cast.
        val ready = runBlocking { sdk.cardReaderStatus.first() } as CardReaderStatus.Ready
        assertEquals(76, ready.readerInfo.battery)
    }

    /**
     * Charges a sale of the given amount and returns the approved payment's id. Any other outcome
     * fails the cast or the !!.
     */
    private fun GoSdkImpl.paidId(amount: Long): String =
        (runBlocking { processPayment(TransactionRequest.Sale(amount = amount)) } as RequestResult.Success).data.payment.id!!

    @Test
    fun tipAdjustSetsTheTipOfTheApprovedPayment() = runBlocking {
        val sdk = connectedSdk()
        val id = sdk.paidId(1000)
        val adjusted = sdk.adjustTransaction(TransactionRequest.Adjust(tipAmount = 150, paymentId = id))
        assertEquals(150L, (adjusted as RequestResult.Success).data.tipAmount)
        // An id the reader never issued fails.
        assertTrue(sdk.adjustTransaction(TransactionRequest.Adjust(tipAmount = 150, paymentId = "unknown")) is RequestResult.Failure)
    }

    @Test
    fun refundUpToWhatIsLeftThenVoidTheRest() = runBlocking {
        val sdk = connectedSdk()
        val id = sdk.paidId(1000)
        // Asking for 1200 back from a 1000 payment fails, while a 400 refund succeeds.
        assertTrue(sdk.voidTransaction(TransactionRequest.CloverVoid(paymentId = id, amount = 1200)) is RequestResult.Failure)
        val refund = sdk.voidTransaction(TransactionRequest.CloverVoid(paymentId = id, amount = 400))
        assertEquals(400L, (refund as RequestResult.Success).data.amount)
        // With no amount, the void returns what is left: 1000 - 400 = 600.
        val void = sdk.voidTransaction(TransactionRequest.CloverVoid(paymentId = id))
        assertEquals(600L, (void as RequestResult.Success).data.amount)
        // A voided payment has left the batch.
        assertTrue(sdk.voidTransaction(TransactionRequest.CloverVoid(paymentId = id)) is RequestResult.Failure)
    }

    @Test
    fun closeoutSettlesTheOpenBatch() = runBlocking {
        val sdk = connectedSdk()
        sdk.paidId(500)
        sdk.paidId(700)
        // Closing returns the open batch's payments in the order they were taken, and a second
        // close finds the batch empty.
        assertEquals(listOf(500L, 700L), (sdk.closeBatch() as RequestResult.Success).data.map { it.amount })
        assertTrue((sdk.closeBatch() as RequestResult.Success).data.isEmpty())
    }
}
