/*
 * Listens for USB attach, detach and permission-result broadcasts and logs each device's
 * identifiers. It passes a device to the callback only when isUsbCaller accepts it. An attach or a
 * granted permission leads to attachDevice, and a detach leads to detachDevice. The callback is a
 * nullable field that anyone can set, so events that arrive while it is null are logged but go
 * nowhere.
 */
package com.evrivex.order.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log

/**
 * The permission branch runs only for intents whose action is exactly this string.
 */
const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"

class UsbBroadcastReceiver : BroadcastReceiver() {


    var callback: UsbBroadcastReceiverCallback? = null;

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without an intent there is no action to dispatch on, so the broadcast is ignored.
        intent ?: return
        when (intent.action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                // A broadcast that lacks the device extra yields null, and apply then skips both
                // the logging and the callback.
                val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                device?.apply {
                    val deviceDesc = vendorId.toString() + " " + productId + " " +
                            productName + " " + deviceId + " " + deviceName + " " + deviceClass
                    Log.i("USB", "ATTACHED $deviceDesc")
                    if (isUsbCaller(device)) {
                        callback?.attachDevice(device);
                    }
                }

            }
            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                device?.apply {
                    val deviceDesc = vendorId.toString() + " " + productId + " " +
                            productName + " " + deviceId + " " + deviceName + " " + deviceClass
                    Log.i("USB", "DETACHED $deviceDesc")
                    if (isUsbCaller(device)) {
                        callback?.detachDevice(device)
                    }
                }
            }
            ACTION_USB_PERMISSION -> {
                synchronized(this) {
                    // A missing granted extra reads as false, so the intent is treated as a denial
                    // and nothing is forwarded.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)?.apply {
                            //call method to set up device communication
                            if (isUsbCaller(this)) {
                                callback?.attachDevice(this)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * All three branches consult this filter before the callback sees a device.
     */
    private fun isUsbCaller(device: UsbDevice): Boolean {
        return false
    }

}
