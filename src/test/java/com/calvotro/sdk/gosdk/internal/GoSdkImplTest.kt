package com.calvotro.sdk.gosdk.internal

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.core.domain.model.RequestResult
import com.calvotro.sdk.gosdk.model.CardTransaction
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.calvotro.sdk.gosdk.payment.domain.model.CardTransactionResult
import com.calvotro.sdk.gosdk.payment.domain.model.TransactionRequest
import com.calvotro.standin.CardReaderStandIn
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
import org.robolectric.Shadows.shadowOf

/**
 * The Clover reader jobs through the SDK: the reader is the stand-in device, reached over the SDK's
 * own BLE transport and RPC layer; Robolectric's GATT shadow carries the bytes between them.
 */
@RunWith(RobolectricTestRunner::class)
class GoSdkImplTest {

    private fun connectedSdk(): GoSdkImpl {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val mac = "AA:BB:CC:DD:EE:01"
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        val reader = CardReaderStandIn("RP450X-0001", 20)
        val sdk = GoSdkImpl(app)
        sdk.connect(ReaderInfo.createTeaLeafReaderType(mac, "RP450X"))
        val deadline = System.currentTimeMillis() + 5000
        while (shadowOf(device).bluetoothGatts.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val gatt = shadowOf(device).bluetoothGatts.first()
        val shadow = shadowOf(gatt)
        reader.services().forEach { shadow.addDiscoverableService(it) }
        val sdkCallback = shadow.gattCallback
        // The link: what the SDK writes goes to the reader, the reader's answers come back as notifications.
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = sdkCallback.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
                g.services.flatMap { it.characteristics }.filter { it.properties == BluetoothGattCharacteristic.PROPERTY_NOTIFY }
                    .forEach { shadow.allowCharacteristicNotification(it) }
                sdkCallback.onServicesDiscovered(g, status)
            }
            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = sdkCallback.onMtuChanged(g, mtu, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = sdkCallback.onDescriptorWrite(g, d, status)
            override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
                sdkCallback.onCharacteristicRead(g, c, value, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                val notes = reader.onWrite(c.uuid, shadow.latestWrittenBytes)
                sdkCallback.onCharacteristicWrite(g, c, status)
                if (notes.isNotEmpty()) {
                    val rpcIn = g.getService(CardReaderStandIn.SERVICE).getCharacteristic(CardReaderStandIn.RPC_IN)
                    Thread { notes.forEach { sdkCallback.onCharacteristicChanged(g, rpcIn, it) } }.start()
                }
            }
        })
        shadow.notifyConnection(mac)
        val status = runBlocking { withTimeout(10_000) { sdk.cardReaderStatus.first { it is CardReaderStatus.Ready || it is CardReaderStatus.Disconnected } } }
        assertTrue("reader status $status", status is CardReaderStatus.Ready)
        return sdk
    }

    @Test
    fun pairsAndChargesTheAmountAskedApprovedByTheReader() {
        val result = runBlocking { connectedSdk().processPayment(TransactionRequest.Sale(amount = 1250, tipAmount = 200)) }
        val payment = ((result as RequestResult.Success<CardTransactionResult>).data).payment
        assertEquals(1250L, payment.amount)
        assertEquals(200L, payment.tipAmount)
        val card = payment.cardTransaction!!
        assertEquals("1111", card.last4)
        assertEquals(CardTransaction.CardType.VISA, card.cardType)
        assertFalse(card.authCode.isNullOrEmpty())
    }

    private fun GoSdkImpl.paidId(amount: Long): String =
        (runBlocking { processPayment(TransactionRequest.Sale(amount = amount)) } as RequestResult.Success).data.payment.id!!

    @Test
    fun tipAdjustSetsTheTipOfTheApprovedPayment() = runBlocking {
        val sdk = connectedSdk()
        val id = sdk.paidId(1000)
        val adjusted = sdk.adjustTransaction(TransactionRequest.Adjust(tipAmount = 150, paymentId = id))
        assertEquals(150L, (adjusted as RequestResult.Success).data.tipAmount)
        assertTrue(sdk.adjustTransaction(TransactionRequest.Adjust(tipAmount = 150, paymentId = "unknown")) is RequestResult.Failure)
    }

    @Test
    fun refundUpToWhatIsLeftThenVoidTheRest() = runBlocking {
        val sdk = connectedSdk()
        val id = sdk.paidId(1000)
        assertTrue(sdk.voidTransaction(TransactionRequest.CloverVoid(paymentId = id, amount = 1200)) is RequestResult.Failure)
        val refund = sdk.voidTransaction(TransactionRequest.CloverVoid(paymentId = id, amount = 400))
        assertEquals(400L, (refund as RequestResult.Success).data.amount)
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
        assertEquals(listOf(500L, 700L), (sdk.closeBatch() as RequestResult.Success).data.map { it.amount })
        assertTrue((sdk.closeBatch() as RequestResult.Success).data.isEmpty())
    }
}
