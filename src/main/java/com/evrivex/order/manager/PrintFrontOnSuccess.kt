/*
 * Starts a print run on the manager, logs the device as JSON, then either prints the order's front
 * ticket or ends the run. The device qualifies only when its "state" attribute is "1" and its type
 * is 2. Otherwise the reason is dumped to the log and overPrint closes the run. On the print path
 * this class does not call overPrint itself.
 */
package com.evrivex.order.manager

import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

internal class PrintFrontOnSuccess(private val manager: PrintManager,
                          private val device: Device,
                          private val orderBean: OrderBean,
                          private val type: Int) {
    suspend fun execute() {

        manager.startPrint()
        LogUtil.d("TTTTT", "start printFront: " + GsonUtil.jsonToString(device))

        if ("1" != device.getAttr("state") || device.type != 2) {
            LogUtils.dumpLog(
                "printFront: 001: " + device.getAttr("state") + "; " + device.type,
                true
            )
            manager.overPrint()
        } else {
            // The copy count is the one configured for this device's FRONT printer and ORDER
            // ticket.
            val ticketDetailNum = manager.findTicketDetailNum(device, PrinterType.FRONT, TicketDetailEnum.ORDER)
            manager.printPresenter.printOrderFront(orderBean, ticketDetailNum, type, device)

        }
    }
}
