/*
 * Prints one pre-check ticket for each eligible split of an order, after marking printing as
 * started on the shared PrintManager. Null entries and splits with status 1 are skipped, and so
 * are splits without goods when splitType is 1. This function calls overPrint only when the device
 * check fails or no split was printed.
 */
package com.evrivex.order.manager

import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.prints.PrinterUtils
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

/**
 * 分单预结打印
 */
suspend fun printSplitCheckOrderOnSuccess(self: PrintManager, device: Device, order: OrderBean, splitType: Int) {
    //标记开始打印
    self.startPrint()
    if ("1" == device.getAttr("state") && device.type == 2) {
        /**********************打印************************/
        var printed = false
        for (orderSplitEntity in order.orderInfoBean.customerList) {
            if (orderSplitEntity == null || orderSplitEntity.status.toInt() == 1) {//status为1的分单不打印预结单
                continue
            }
            if (splitType == 1) {  //splitType为1时，跳过没有菜品的分单
                if (orderSplitEntity.goodsList == null || orderSplitEntity.goodsList.isEmpty()) {
                    continue
                }
            }
            LogUtil.d("TTTTT", "really to print pre check")
            // Each printed split is written into the shared order before printOrder is called, so
            // afterwards the order holds the last split that was printed.
            order.customerEntity = orderSplitEntity
            PrinterUtils.printOrder(order, device, 1)
            printed = true
        }
        if (!printed) {
            self.overPrint()
        }
    } else {
        LogUtils.dumpLog("printSplitCheckOrder: 001: " + device.getAttr("state") + "; " + device.type, true)
        self.overPrint()
    }
}
