package com.evrivex.order.manager

import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.prints.PrinterUtils
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

/**
 * Starts a print run and prints the order's label, or ends the run when the device is unfit. Only
 * a device of type 16 whose "state" is not "0" qualifies, so a looser state check applies here
 * than on the other print paths. The copy count comes from the ticket task matched to this device.
 */
internal class PrintLabelOnSuccess(private val manager: PrintManager,
                          private val device: Device,
                          private val manual: Boolean,
                          private val orderBean: OrderBean) {
    suspend fun execute() {

        manager.startPrint()
        LogUtil.d("TTTTT", "start printLabel: " + GsonUtil.jsonToString(device))

        // Any state value other than "0" passes here, unlike the front path, which requires
        // exactly "1".
        if ("0" == device.getAttr("state") || device.type != 16) {
            LogUtils.dumpLog(
                "printLabel: 001: " + device.getAttr("state") + "; " + device.type,
                true
            )
            manager.overPrint()
        } else {

            val ticketTask = manager.findTicketTaskByDevice(device, PrinterType.LABEL)
            var num = ticketTask.num
            // A manual print always gives one copy, whatever count the ticket task holds.
            if (manual) {
                num = 1
            }
            PrinterUtils.printOrderLabel(orderBean, ticketTask.mEntity, device, num)
        }
    }
}
