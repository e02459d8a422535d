/*
 * Prints a table ticket from source to dest through printPresenter, and isMove tells it whether
 * the tables were moved or merged. A device whose state is not "1" or whose type is not 2 is only
 * logged. Both branches call overPrint after startPrint.
 */
package com.evrivex.order.manager

import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

/**
 * 转台、并台
 */
suspend fun printTableOnSuccess(self: PrintManager, device: Device, source: String, dest: String, isMove: Boolean) {
    //标记开始打印
    self.startPrint()
    if ("1" == device.getAttr("state") && device.type == 2) {
        LogUtils.dumpLog("printTable:   桌台小票： source" + source + "  device name =" + device.name)
        // The detail count is looked up for the BACK printer type and the MOVE detail.
        self.printPresenter.printTableTicket(source, dest, self.findTicketDetailNum(device, PrinterType.BACK, TicketDetailEnum.MOVE), isMove, device)
        self.overPrint()
    } else {
        LogUtils.dumpLog("printTable: 001: " + device.getAttr("state") + "; " + device.type, true)
        self.overPrint()
    }
}
