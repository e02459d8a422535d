/*
 * Prints a back ticket for an order once a device check succeeds, starting with startPrint; if a
 * condition fails, the state and type are logged and overPrint ends the job.
 */
package com.evrivex.order.manager

import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

internal suspend fun PrintManager.printBackGoodsOnSuccess(device: Device, bean: OrderBean) {
    startPrint()
    // Any state value other than "0" passes here, unlike the sibling handlers that require "1";
    // parseBackPrint must also return false and the type must be 2 for printing to go ahead.
    if ("0" != device.getAttr("state") && !parseBackPrint(
            device,
            bean
        ) && device.type == 2
    ) {
        printPresenter.printOrderBack(
            bean,
            findTicketDetailNum(device, PrinterType.BACK, TicketDetailEnum.KITCHEN),
            findTicketTaskByDevice(device, PrinterType.BACK).mEntity,
            4,
            device
        )
    } else {
        LogUtils.dumpLog("printBackGoods: 001: ${device.getAttr("state")}; ${device.type}", true)
        overPrint()
    }
}
