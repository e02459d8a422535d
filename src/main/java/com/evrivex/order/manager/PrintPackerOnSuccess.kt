package com.evrivex.order.manager

import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.prints.PrinterUtils
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

/**
 * Starts a print run and prints the packer-station ticket for the order on a ready type-2 device
 * (state "1"). Otherwise it logs the device state and type and ends the run with overPrint. Manual
 * prints give one copy. Automatic prints look up the count configured for the PACKER printer and
 * PACKER_STATION detail.
 */
internal class PrintPackerOnSuccess(private val manager: PrintManager,
                           private val device: Device,
                           private val manual: Boolean,
                           private val orderBean: OrderBean) {
    suspend fun execute() {

        manager.startPrint()
        LogUtil.d("TTTTT", "start printPacker: " + GsonUtil.jsonToString(device))

        if ("1" == device.getAttr("state") && device.type == 2) {
            var num = 1
            // Both branches make the same printOrder call and differ only in num. For example, a
            // configured count of 3 prints three copies automatically, but only one when manual.
            if (!manual) {
                num = manager.findTicketDetailNum(device, PrinterType.PACKER, TicketDetailEnum.PACKER_STATION)
                PrinterUtils.printOrder(orderBean, device, num, PrinterType.PACKER, TicketDetailEnum.PACKER_STATION)
            } else {
                PrinterUtils.printOrder(orderBean, device, num, PrinterType.PACKER, TicketDetailEnum.PACKER_STATION)
            }

        } else {
            LogUtils.dumpLog(
                "printPacker: 001: " + device.getAttr("state") + "; " + device.type,
                true
            )
            manager.overPrint()
        }
    }
}
