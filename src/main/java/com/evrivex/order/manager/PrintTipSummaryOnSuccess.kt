/*
 * Prints a tip summary from the TipStatementModel list, in the same order of steps as the other
 * print handlers: startPrint, then a device check, then overPrint. A device with state "1" and
 * type 2 prints, and any other device is logged.
 */
package com.evrivex.order.manager

import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.statement.mvp.TipStatementModel
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

/**
 * 小费汇总
 */
suspend fun printTipSummaryOnSuccess(self: PrintManager, device: Device, list: List<TipStatementModel>, filter: String?, startTime: Long, endTime: Long) {
    //标记开始打印
    self.startPrint()
    if ("1" == device.getAttr("state") && device.type == 2) {
        // Uses the same MANAGER and REPORT detail count as the tip detail ticket.
        self.printPresenter.printTipSummaryTicket(list, filter, startTime, endTime, self.findTicketDetailNum(device, PrinterType.MANAGER, TicketDetailEnum.REPORT), device)
        self.overPrint()
    } else {
        LogUtils.dumpLog("printTipSummary: 001: " + device.getAttr("state") + "; " + device.type, true)
        self.overPrint()
    }
}
