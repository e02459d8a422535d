/*
 * Prints one customer's share of a split order as a single copy, on a type-2 device whose state is
 * "1". It ends the run instead of printing when the device is not ready or the customer entity is
 * null. It also ends the run when the customer's status is 1, or when splitType is 1 and the
 * customer has no goods.
 */
package com.evrivex.order.manager

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.prints.PrinterUtils
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

internal class PrintSignalSplitCheckOrderOnSuccess(private val manager: PrintManager,
                                          private val device: Device,
                                          private val customerEntity: OrderSplitCustomerEntity?,
                                          private val splitType: Int,
                                          private val order: OrderBean) {
    suspend fun execute() {

        manager.startPrint()
        if ("1" == device.getAttr("state") && device.type == 2) {
            if (customerEntity == null) {
                manager.overPrint()
            } else {
                // A status of 1 skips printing for this customer.
                if (customerEntity.status.toInt() == 1) {
                    manager.overPrint()
                } else {
                    // Only split type 1 needs a non-empty goods list; any other split type prints
                    // even with no goods.
                    if (splitType == 1) {
                        if (customerEntity.goodsList.isNullOrEmpty()) {
                            manager.overPrint()
                        } else {
                            // This sets the customer on the caller's OrderBean, and the value
                            // stays there after the print.
                            order.customerEntity = customerEntity
                            PrinterUtils.printOrder(order, device, 1)
                        }
                    } else {
                        order.customerEntity = customerEntity
                        PrinterUtils.printOrder(order, device, 1)
                    }
                }
            }
        } else {
            LogUtils.dumpLog(
                "printSignalSplitCheckOrder: 001: " + device.getAttr("state") + "; " + device.type,
                true
            )
            manager.overPrint()
        }
    }
}
