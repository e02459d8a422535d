package com.calvotro.bluetooth.device.util

import no.nordicsemi.android.ble.data.Data

fun isNullOrEmpty(bytes: ByteArray?): Boolean = bytes == null || bytes.isEmpty()

/** Battery Level characteristic: one unsigned byte, percent. */
fun Data.getBatteryLevel(): Int = value?.firstOrNull()?.toInt()?.and(0xff) ?: 0
