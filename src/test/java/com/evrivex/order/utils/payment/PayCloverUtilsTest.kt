package com.evrivex.order.utils.payment

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.calvotro.standin.CardReaderStandIn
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

    @After
    fun tearDown() {
        PayCloverUtils.goSdk = null
        PayCloverUtils.cardReaderStatus = null
        PayCloverUtils.reader = null
        // The SDK instance holds this test's Application; the next test makes its own.
        GoSDKCreatorKotlin::class.java.getDeclaredField("goSdk").apply { isAccessible = true }.set(GoSDKCreatorKotlin, null)
    }

    private fun <T> waitFor(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        var value = get()
        while (value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            value = get()
        }
        return value!!
    }

    @Test
    fun aChargeOnThePairedReaderComesBackApproved() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val mac = "AA:BB:CC:DD:EE:02"
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName("RP450X")
        shadowOf(adapter).setBondedDevices(setOf(device))
        val reader = CardReaderStandIn("RP450X-0002", 20)

        var status: CardReaderStatus? = null
        PayCloverUtils.init(app, null) { s, _ -> status = s }
        val gatt = waitFor { shadowOf(device).bluetoothGatts.firstOrNull() }
        val shadow = shadowOf(gatt)
        reader.services().forEach { shadow.addDiscoverableService(it) }
        val sdkCallback = shadow.gattCallback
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
