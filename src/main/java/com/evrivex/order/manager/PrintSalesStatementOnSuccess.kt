/*
 * Starts a print run and prints a sales statement built from the entity list, filter and time
 * range on a ready type-2 device (state "1"). The copy count comes from the MANAGER printer's
 * REPORT detail. Both branches call overPrint, so this class always ends the run itself.
 */
package com.evrivex.order.manager

import com.evrivex.order.bean.SalesEntity
import com.evrivex.order.bean.StatementFilter
import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

internal class PrintSalesStatementOnSuccess(
    private val manager: PrintManager,
    private val device: Device,
    private val list: List<SalesEntity>,
    private val filter: StatementFilter,
    private val startTime: Long,
    private val endTime: Long
) {
    suspend fun execute() {
        manager.startPrint()
        if ("1" == device.getAttr("state") && device.type == 2) {
            val num = manager.findTicketDetailNum(device, PrinterType.MANAGER, TicketDetailEnum.REPORT)
            manager.printPresenter.printSalesStatementTicket(list, filter, startTime, endTime, num, device)
            // The run is closed right after printSalesStatementTicket returns.
            manager.overPrint()
        } else {
            LogUtils.dumpLog("printSalesStatement: 001: " + device.getAttr("state") + "; " + device.type, true)
            manager.overPrint()
        }
    }
}
