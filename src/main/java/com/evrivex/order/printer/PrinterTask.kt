/*
 * Wraps a stored print task entity together with its parsed extension data and per-run print
 * state. Its chainable setters write printer settings straight into the shared entity. deepCopy
 * duplicates the entity and resets the printing flag. onPrintCompleted passes the result to the
 * local or the online print manager, depending on the task source.
 */
package com.evrivex.order.printer

import androidx.annotation.Keep
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.dbp.entity.PrintTaskEntity
import com.evrivex.order.online.printer.NewOnlinePrintManger
import com.evrivex.order.utils.deepCopy
import java.util.concurrent.atomic.AtomicBoolean

@Keep
data class PrinterTask(
    @Keep
    val data: PrintTaskEntity,
    @Keep
    val printExtData: PrintTaskDataExt? = null,

    var isPrinting: AtomicBoolean = AtomicBoolean(false),
    var currentPrinterRetry: Boolean = false,
    var printerRetryCount: Int = 0,
) {

    fun setPrintIp(ip: String): PrinterTask {
        data.printIp = ip
        return this
    }

    fun setPrintSpeed(printSpeed: String?): PrinterTask {
        data.printSpeed = printSpeed ?: ""
        return this
    }

    fun setBrand(brand: Int): PrinterTask {
        data.brand = brand
        return this
    }

    /**
     * The entity goes through deepCopy and the copy gets its own unset AtomicBoolean, so the two
     * tasks share no printing flag; printExtData and the retry fields carry over unchanged.
     */
    fun deepCopy(): PrinterTask =
        copy(data = data.deepCopy(), isPrinting = AtomicBoolean(false))

    fun onPrintCompleted(success: Boolean, msg: String? = null) {
        // Without extension data there is no task source to route on, so the completion is neither
        // reported nor logged.
        if (printExtData == null)
            return

        LogUtils.log("onPrintCompleted taskid=${printExtData?.printTaskID} $success")
        // Task source 0 is handled by the local print manager, anything else by the online one
        if (printExtData?.taskSource == 0) {
            NewPrintManger.onPrintCompleted(this, success, msg)
        } else {
            NewOnlinePrintManger.onPrintCompleted(this, success, msg)
        }
        if (success) {
            LogUtil.d("PRINT", "success," + data.printIp + " : " + data.printId)
        } else {
            LogUtil.d("PRINT", "error," + data.printIp + " : " + data.printId)
        }
        LogUtils.log("onPrintCompleted 10")
    }
}
