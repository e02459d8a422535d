/*
 * Prints a charge ticket for an order number, with the copy count taken from the device's
 * DISCHARGE setting under the FRONT printer type.
 */
package com.evrivex.order.manager

import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

internal suspend fun PrintManager.printChargeBackOnSuccess(
        device: Device,
        bean: OrderBean,
        orderNo: String
    ) {
        startPrint()
        // Unlike the back handlers, parseBackPrint is not consulted here; both branches end with
        // overPrint after the single startPrint.
        if ("1" == device.getAttr("state") && device.type == 2) {
            printPresenter.printChargeTicket(
                bean,
                findTicketDetailNum(device, PrinterType.FRONT, TicketDetailEnum.DISCHARGE),
                orderNo,
                device
            )
            overPrint()
        } else {
            LogUtils.dumpLog("printChargeBack: 001: ${device.getAttr("state")}; ${device.type}", true)
            overPrint()
        }
    }
