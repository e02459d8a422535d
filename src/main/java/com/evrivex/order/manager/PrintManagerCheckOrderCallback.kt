/*
 * Handles a successful device check by printing an order's prepare ticket on the single printer
 * thread. Inner printers go through PrinterUtils.printOrder after a state check, inside the
 * PrintManager's startPrint and overPrint calls. Other printers go straight to
 * printOrderNotUseSunmiSdk, with no state check and no start or over call here. Manual prints use
 * one copy; otherwise the FRONT PREPARE setting decides the count.
 */
package com.evrivex.order.manager

import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.mvp.presenter.PrintPresenter
import com.evrivex.order.prints.PrinterUtils
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PrintManagerCheckOrderCallback(
    private val manual: Boolean,
    private val manager: PrintManager,
    private val order: OrderBean
) : PrintPresenter.CheckDeviceCallback {
    override fun onSuccess(device: Device) {
        // Launching on singleThread puts this job in line behind any other job sent to that
        // dispatcher.
        GlobalScope.launch(singleThread) {
            if (PrintManager.isInnerPrinter(device)) {
                manager.startPrint()
                LogUtil.d("TTTTT", "start printCheckOrder: ${GsonUtil.jsonToString(device)}")
                if ("1" == device.getAttr("state") && device.type == 2) {
                    PrinterUtils.printOrder(
                        order, device,
                        if (manual) 1 else manager.findTicketDetailNum(
                            device,
                            PrinterType.FRONT,
                            TicketDetailEnum.PREPARE
                        )
                    )
                    // The success branch returns without overPrint; only the failure branch calls
                    // it here.
                    return@launch
                }
                LogUtils.dumpLog(
                    "printCheckOrder: 001: ${device.getAttr("state")}; ${device.type}",
                    true
                )
                manager.overPrint()
            } else {
                PrinterUtils.printOrderNotUseSunmiSdk(
                    order,
                    device,
                    if (!manual) manager.findTicketDetailNum(
                        device,
                        PrinterType.FRONT,
                        TicketDetailEnum.PREPARE
                    ) else 1
                )
            }
        }
    }

    /**
     * Left empty, so completion needs no action from this callback.
     */
    override fun onComplete() {

    }
}
