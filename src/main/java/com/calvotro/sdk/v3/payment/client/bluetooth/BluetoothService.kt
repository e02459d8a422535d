package com.calvotro.sdk.v3.payment.client.bluetooth

/**
 * The reader Bluetooth service, handed to callbacks once it is available.
 */
interface BluetoothService
