package com.calvotro.sdk.v3.payment.client.service

import com.calvotro.sdk.gosdk.service.handler.DeviceInfoEmitterCallback
import com.calvotro.sdk.gosdk.service.handler.RkiCallbackEmitter

/**
 * The SDK's reader-configuration service.
 */
interface ConfigurationService {
    /** Injects the reader's keys (remote key injection), reporting the end to the callback. */
    fun configureRki(callback: RkiCallbackEmitter)

    /** Reads the connected reader's device information. */
    fun getDeviceInfo(callback: DeviceInfoEmitterCallback)

    fun isRkiNeeded(): Boolean
}
