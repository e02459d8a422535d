/*
 * Handles pairing-request broadcasts: it logs each request with a device and, only for the
 * passkey-confirmation variant, accepts the pairing and aborts the broadcast so receivers after it
 * don't get this request.
 */
package com.calvotro.bluetooth.device.internal

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Confirms the just-works pairing a card reader asks for while it is being connected, so no system
 * dialog interrupts the connection.
 */
internal class PairingRequestBroadcastReceiver : BroadcastReceiver() {
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != BluetoothDevice.ACTION_PAIRING_REQUEST) return
        // Returns quietly when the intent carries no device.
        val device: BluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
        // ERROR is the default when the extra is missing, so such an intent matches no variant.
        val variant = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.ERROR)
        Log.d("PairingRequest", "pairing request from ${device.address}, variant $variant")
        if (variant == BluetoothDevice.PAIRING_VARIANT_PASSKEY_CONFIRMATION) {
            try {
                device.setPairingConfirmation(true)
                // Reached only if the confirmation didn't throw; otherwise the ordered broadcast
                // goes on to other receivers.
                abortBroadcast()
            } catch (e: SecurityException) {
                // Setting the confirmation needs a privileged permission; when refused, the
                // request is left to the system.
                Log.w("PairingRequest", "pairing confirmation not allowed: $e")
            }
        }
    }
}
