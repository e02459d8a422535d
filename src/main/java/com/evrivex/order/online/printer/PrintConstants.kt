/*
 * Shared printer settings: paper width, network port, font sizes, colour, timeout, buffer size.
 */
package com.evrivex.order.online.printer

object PrintConstants {
    const val PRINT_WIDTH = 578
    /**
     * 9100 is the usual port for raw TCP printing.
     */
    const val PRINT_PORT = 9100
    const val SIZE_FONT_DEFAULT = 8f
    const val SIZE_LABEL_SECONDARY = 14f
    const val SIZE_LABEL_MAIN = 24f
    const val TEXT_COLOR = 0xFF000000.toInt()
    const val TIME_OUT = 3000
    const val BUFFER_SIZE = 1024 * 1024
}
