/*
 * Decodes Device Information characteristic values as text.
 */
package com.calvotro.bluetooth.device.internal

import no.nordicsemi.android.ble.data.Data

// Device Information characteristics hold UTF-8 strings.
internal fun Data.toManufacturerName(): String = toUtf8()

internal fun Data.toModelNumber(): String = toUtf8()

internal fun Data.toSerialNumber(): String = toUtf8()

internal fun Data.toFirmwareVersion(): String = toUtf8()

/**
 * Drops trailing NUL padding, so "ABC\0\0" becomes "ABC"; a null value gives an empty string.
 */
private fun Data.toUtf8(): String = value?.let { String(it, Charsets.UTF_8).trimEnd('\u0000') } ?: ""
