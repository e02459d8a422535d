/*
 * Prints a back ticket for an order and passes the caller's printType through unchanged; whether
 * the request is manual decides how many copies are printed.
 */
package com.evrivex.order.manager

import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

internal suspend fun PrintManager.printBackOnSuccess(
        device: Device,
        orderBean: OrderBean,
        manual: Boolean,
        printType: Int
    ) {
        startPrint()
        LogUtil.d("TTTTT", "start printBack: ${GsonUtil.jsonToString(device)}")
        // Printing needs state "1", parseBackPrint returning false and device type 2; otherwise
        // the state and type are logged and overPrint ends the job.
        if ("1" == device.getAttr("state") && !parseBackPrint(
                device,
                orderBean
            ) && device.type == 2
        ) {
            printPresenter.printOrderBack(
                orderBean,
                if (manual) 1 else findTicketDetailNum(
                    device,
                    PrinterType.BACK,
                    TicketDetailEnum.KITCHEN
                ),
                findTicketTaskByDevice(device, PrinterType.BACK).mEntity,
                printType,
                device
            )
        } else {
            LogUtils.dumpLog("printBack: 001: ${device.getAttr("state")}; ${device.type}", true)
            overPrint()
        }
    }
