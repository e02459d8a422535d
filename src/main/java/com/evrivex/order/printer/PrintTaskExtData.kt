/*
 * Carries extra print-task data, which is the order source as text.
 */
package com.evrivex.order.printer

import com.evrivex.order.dbp.enums.PrintTaskPrintSourceEnum

data class PrintTaskExtData(
    val orderSource: String? = ""
) {
    companion object {
        /**
         * The default stores the ORDER_POS type, converted to text with toString.
         */
        fun defaultExtData() = PrintTaskExtData(PrintTaskPrintSourceEnum.ORDER_POS.type.toString())
    }
}
