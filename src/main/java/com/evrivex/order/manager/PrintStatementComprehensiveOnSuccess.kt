/*
 * Prints the comprehensive statement for the startTime to endTime range through printPresenter
 * when the device state attribute is "1" and its type is 2. Otherwise it logs both values. Both
 * branches call overPrint after startPrint.
 */
package com.evrivex.order.manager

import com.evrivex.order.statement.mvp.StatementComprehensivePrintBean
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

/**
 * 报表打印
 */
suspend fun printStatementComprehensiveOnSuccess(self: PrintManager, device: Device, printBean: StatementComprehensivePrintBean, startTime: Long, endTime: Long) {
    //标记开始打印
    self.startPrint()
    if ("1" == device.getAttr("state") && device.type == 2) {
        self.printPresenter.printStatementComprehensive(printBean, startTime, endTime, device)
        self.overPrint()
    } else {
        LogUtils.dumpLog("printStatementComprehensive: 001: " + device.getAttr("state") + "; " + device.type, true)
        self.overPrint()
    }
}
