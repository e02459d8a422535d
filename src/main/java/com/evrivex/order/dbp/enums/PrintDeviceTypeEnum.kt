/*
 * Maps each print device kind to an integer code and description.
 */
package com.evrivex.order.dbp.enums

enum class PrintDeviceTypeEnum(val type: Int, val desc: String) {
    IP_PRINTER(0, "ip打印机"),
    INNER_PRINTER(1, "商米内置打印机"),
    BLUETOOTH_PRINTER(2, "蓝牙打印机"),
    USB_PRINTER(3, "USB打印机")
}
