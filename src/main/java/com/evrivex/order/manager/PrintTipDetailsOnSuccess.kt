/*
 * Prints a tip detail ticket for userName over the range from startTime to endTime. It prints only
 * when the device state is "1" and its type is 2, and it logs the device otherwise. Both branches
 * call overPrint after startPrint.
 */
package com.evrivex.order.manager

import com.evrivex.enginelib.business.bean.TipHistoryBean
import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

/**
 * 小费明细
 */
suspend fun printTipDetailsOnSuccess(self: PrintManager, device: Device, userName: String, total: String?, totalGrandPrice: String?, list: List<TipHistoryBean>, filter: String?, startTime: Long, endTime: Long) {
    //标记开始打印
    self.startPrint()
    if ("1" == device.getAttr("state") && device.type == 2) {
        // The detail count comes from the MANAGER printer type and the REPORT detail. total,
        // totalGrandPrice and filter are passed on to the presenter even when they are null.
        self.printPresenter.printTipDetailsTicket(userName, total, totalGrandPrice, list, filter, startTime, endTime, self.findTicketDetailNum(device, PrinterType.MANAGER, TicketDetailEnum.REPORT), device)
        self.overPrint()
    } else {
        LogUtils.dumpLog("printTipDetails: 001: " + device.getAttr("state") + "; " + device.type, true)
        self.overPrint()
    }
}
