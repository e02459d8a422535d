package com.calvotro.payment.settings

import io.reactivex.Single

/**
 * The device's settings stored for the merchant.
 */
interface DeviceSettingsStore {
    fun load(): Single<DeviceSettings>
}
