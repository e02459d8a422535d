package com.calvotro.sdk.v3.payment.client.bluetooth

import com.calvotro.sdk.gosdk.service.handler.ConnectCallbackEmitter
import com.calvotro.sdk.gosdk.service.handler.ScanCallbackEmitter
import com.calvotro.sdk.v3.payment.client.model.TeaLeafDeviceInfo
import com.calvotro.sdk.v3.payment.client.subscription.ActivationSubscription

/**
 * The reader Bluetooth service, handed to callbacks once it is available.
 */
interface BluetoothService {
    /** Scans for readers, reporting each one found to the callback. */
    fun scan(callback: ScanCallbackEmitter)

    /** Connects and activates the reader, reporting its connection changes to the callback. */
    fun activateDevice(device: TeaLeafDeviceInfo, callback: ConnectCallbackEmitter): ActivationSubscription
}
