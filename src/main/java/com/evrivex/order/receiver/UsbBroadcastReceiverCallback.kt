/*
 * Receives the USB devices that UsbBroadcastReceiver forwards when a device attaches or detaches.
 */
package com.evrivex.order.receiver

import android.hardware.usb.UsbDevice

interface UsbBroadcastReceiverCallback {
    fun attachDevice(device: UsbDevice)

    fun detachDevice(device: UsbDevice)
}
