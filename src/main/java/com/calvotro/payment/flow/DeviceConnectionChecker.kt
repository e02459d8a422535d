/*
 * Reports whether a device is connected as a Single. The suspending registry check runs only on
 * subscription and blocks the subscriber's thread while it runs.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.flow.device.DeviceRegistry
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * check connection for current device
 */
class DeviceConnectionChecker @Inject constructor(val service: DeviceRegistry) {

    fun checkConnected(): Single<Boolean> = Single.fromCallable { runBlocking { service.isDeviceConnected() } }
}
