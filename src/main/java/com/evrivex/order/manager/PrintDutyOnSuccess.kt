/*
 * Prints a duty ticket from work state stats and account info, with the copy count taken from the
 * device's DUTY setting under the MANAGER printer type.
 */
package com.evrivex.order.manager

import com.evrivex.clientlib.entity.WorkStateStatsBean
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

internal suspend fun PrintManager.printDutyOnSuccess(
        device: Device,
        bean: WorkStateStatsBean,
        accountInfo: AccountInfo
    ) {
        startPrint()
        // State "1" and type 2 are required; every path after startPrint reaches overPrint, and
        // the failure path logs the state and type.
        if ("1" == device.getAttr("state") && device.type == 2) {
            LogUtils.dumpLog("printChargeBack:   交接班开始时间：  device name =${device.name}")
            printPresenter.printDutyTicket(
                bean,
                accountInfo,
                findTicketDetailNum(device, PrinterType.MANAGER, TicketDetailEnum.DUTY),
                device
            )
            overPrint()
        } else {
            LogUtils.dumpLog("printDuty: 001: ${device.getAttr("state")}; ${device.type}", true)
            overPrint()
        }
    }
