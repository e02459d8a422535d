/*
 * Joins the SDK's GATT traffic, as Robolectric's shadows carry it, to a CardReaderStandIn. connect
 * waits for the SDK's GATT and adds the reader's services. It then wraps the SDK's callback so
 * that written bytes reach the reader and the reader's replies come back as characteristic-change
 * events, and finally reports the connection. waitFor is the polling helper used for anything that
 * appears asynchronously.
 */
package com.calvotro.standin

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Bluetooth link between the SDK and the stand-in reader under Robolectric: what the SDK writes
 * over GATT goes to the reader, the reader's answers come back as notifications.
 */
object StandInLink {

    fun grantBluetooth() {
        // The BLE permissions are granted on the application so the SDK's connect and scan calls
        // are allowed.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
    }

    /**
     * Polls every 20 ms for up to 10 seconds. If the value is still null at the deadline, the !!
     * throws.
     */
    fun <T> waitFor(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        var value = get()
        while (value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            value = get()
        }
        return value!!
    }

    /** Once the SDK opens its GATT to the device, joins it to the reader and reports it connected. */
    fun connect(device: BluetoothDevice, reader: CardReaderStandIn) {
        // The SDK's GATT may not exist yet when this runs, so the code polls for the first one
        // registered on the device.
        val gatt = waitFor { shadowOf(device).bluetoothGatts.firstOrNull() }
        val shadow = shadowOf(gatt)
        // Services must be registered before discovery for the SDK to find them.
        reader.services().forEach { shadow.addDiscoverableService(it) }
        // The SDK's own callback is kept, and every override below forwards to it.
        val sdkCallback = shadow.gattCallback
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = sdkCallback.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
                // Notifications are enabled only on characteristics whose properties equal
                // PROPERTY_NOTIFY exactly, so one that combines notify with other flags is
                // skipped. This happens before the SDK hears about discovery.
                g.services.flatMap { it.characteristics }.filter { it.properties == BluetoothGattCharacteristic.PROPERTY_NOTIFY }
                    .forEach { shadow.allowCharacteristicNotification(it) }
                sdkCallback.onServicesDiscovered(g, status)
            }
            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = sdkCallback.onMtuChanged(g, mtu, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = sdkCallback.onDescriptorWrite(g, d, status)
            override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
                sdkCallback.onCharacteristicRead(g, c, value, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                // The reader answers the bytes just written with zero or more notification
                // payloads.
                val notes = reader.onWrite(c.uuid, shadow.latestWrittenBytes)
                // The write is acknowledged first, so the SDK sees its write complete before any
                // reply is sent.
                sdkCallback.onCharacteristicWrite(g, c, status)
                if (notes.isNotEmpty()) {
                    val rpcIn = g.getService(CardReaderStandIn.SERVICE).getCharacteristic(CardReaderStandIn.RPC_IN)
                    // Replies go out from a separate thread on the reader's RPC_IN characteristic,
                    // in the order returned. This callback returns without waiting for them.
                    Thread { notes.forEach { sdkCallback.onCharacteristicChanged(g, rpcIn, it) } }.start()
                }
            }
        })
        // Reports the device as connected, which reaches the SDK's connection-state callback
        // through the wrapper.
        shadow.notifyConnection(device.address)
    }
}
