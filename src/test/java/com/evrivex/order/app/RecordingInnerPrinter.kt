package com.evrivex.order.app

import com.sunmi.peripheral.printer.ICallback
import com.sunmi.peripheral.printer.SunmiPrinterService
import java.io.ByteArrayOutputStream

/**
 * A Sunmi device's built-in printer for the printing tests, handed to AppManager as BaseApplication
 * does once the printer service binds; it keeps the bytes it is sent.
 */
class RecordingInnerPrinter : SunmiPrinterService() {

    private val received = ByteArrayOutputStream()

    override fun sendRAWData(data: ByteArray?, callback: ICallback?) {
        synchronized(received) { data?.let { received.write(it) } }
        super.sendRAWData(data, callback)
    }

    fun bytes(): ByteArray = synchronized(received) { received.toByteArray() }

    fun bind() = AppManager.setPrinterService(this)

    fun unbind() = AppManager.setPrinterService(null)
}
