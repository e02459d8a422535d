/*
 * Sends raw bytes to the device only when its state is "1"; otherwise nothing is started or
 * logged.
 */
package com.evrivex.order.manager

import com.sunmi.devicemanager.device.Device

internal suspend fun PrintManager.printDataOnSuccess(
    device: Device,
    data: ByteArray
) {
    if ("1" == device.getAttr("state")) {
        startPrint()
        printPresenter.printData(data, device)
        overPrint()
    }
}
