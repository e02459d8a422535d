/*
 * Prints a receipt for one payment record of an order on a ready type-2 device (state "1").
 * Otherwise it logs the device state and type and ends the run. The record's type picks which
 * FRONT ticket detail sets the copy count. A record of PAYMENT type uses CHECK, and any other type
 * uses DISCHARGE.
 */
package com.evrivex.order.manager

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.prints.PrinterUtils
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device

internal class PrintSinglePaymentOnSuccess(private val manager: PrintManager,
                                  private val device: Device,
                                  private val paymentRecord: PaymentRecordEntity,
                                  private val manual: Boolean,
                                  private val orderBean: OrderBean) {
    suspend fun execute() {

        manager.startPrint()

        if ("1" == device.getAttr("state") && device.type == 2) {
            var num = 1
            val isPayment = paymentRecord.type == PaymentRecordTypeEnum.PAYMENT.type

            // Only automatic prints read the configured count; manual prints stay at one copy.
            if (!manual) {
                num = manager.findTicketDetailNum(
                    device,
                    PrinterType.FRONT,
                    if (isPayment) TicketDetailEnum.CHECK else TicketDetailEnum.DISCHARGE
                )
            } else {
                // A manual print clears the signature bitmap and its pay id on the caller's
                // OrderBean before the receipt is printed. Those fields stay empty afterwards.
                orderBean.displaySignatureViewBitMapPayId = ""
                orderBean.displaySignatureViewBitMap = null
            }

            // The same call serves payments and discharges; only num differs between them.
            PrinterUtils.printOrderPay(orderBean, paymentRecord, device, num)
        } else {
            LogUtils.dumpLog(
                "printSinglePayment: 001: " + device.getAttr("state") + "; " + device.type,
                true
            )
            manager.overPrint()
        }
    }
}
