/*
 * Handles the print schemes picked in the order scheme print dialog. It looks for a work-order
 * scheme (type 1) and sets the order's printing type from that. It then builds manual print
 * business data, records a manual print tag on the dialog's order and prints that order with the
 * non-null schemes.
 */
package com.evrivex.order.order.ui

import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.order.dialog.OrderSchemePrintDialog
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintBusinessDataExt

/**
 * 打印方案选择回调。
 */
internal class PrintSchemeListCallback(
    private val dialog: OrderSchemePrintDialog
) : Function1<List<PrintSchemeEntity?>, Unit> {

    override fun invoke(schemeList: List<PrintSchemeEntity?>) {
        // 判断是否是工单
        var isWork = false
        for(i in schemeList.indices) {
            // 如果存在工单，就将这次整单打印类型变更位打印工单
            if(schemeList[i]!!.type==1) {
                isWork = true
                // Stops at the first type-1 scheme because one is enough to print the whole order
                // as a work order; for example, types [0, 1, 0] give printing type 1.
                break
            }
        }
        val bean = PrintBusinessDataExt.manualOrderDataExt()
        // 标记为已打印，并忽略本地打印机不打印的设置
        bean.isPrinted = true
        bean.isIgnoreLocalPrinterNotPrint = true

        // 设置打印类别，0：流水，1：工单
        dialog.orderBean.orderInfoBean.printingType = if(isWork) 1 else 0

        // 记录手动打印标签
        NewPrintManger.recordManualPrintTag(dialog.orderBean)

        // 按所选方案打印订单
         NewPrintManger.printOrderInfo(ActivtyInstance.getInstance().current(),
            schemeList.filterNotNull(), dialog.orderBean, bean)
    }
}
