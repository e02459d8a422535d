/*
 * Prints credit card batch info when the device state is "1" and its type is 2; both branches end
 * with overPrint, so the startPrint is always matched.
 */
package com.evrivex.order.manager

import com.evrivex.order.order.viewmodel.CreditCardPrintBean
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

internal suspend fun PrintManager.printBatchInfoOnSuccess(
    device: Device,
    creditCardPrintBean: CreditCardPrintBean
) {
    startPrint()
    if ("1" == device.getAttr("state") && device.type == 2) {
        printPresenter.printCreditCardBatchInfo(creditCardPrintBean, device)
        overPrint()
    } else {
        LogUtils.dumpLog("printBatchInfo: 001: ${device.getAttr("state")}; ${device.type}", true)
        overPrint()
    }
}
