/*
 * Turns print task details into JSON log entries and passes them to LogReportManger, using its
 * print-warn upload for warnings and its print-log upload otherwise. Every PrintTaskDataExt
 * overload first checks onlinePrintData; when it is set, that object is reused with its content
 * replaced instead of building a PrintLog. Otherwise, a PrintLog is built from the task, stamped
 * with the current local time. HTML receipt content is carried in the task's hasHtmlContent field.
 */
package com.evrivex.order.log

import android.text.format.DateFormat
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.printer.PrintTaskDataExt
import java.util.Date

object LocalLoggerManger {

    fun saveLog(content: String) {
        LogReportManger.uploadPrintLog(content)
    }

    fun saveErrorLog(content: String) {
        // Goes through the same upload call as saveLog, so error text has no separate upload
        // channel here.
        LogReportManger.uploadPrintLog(content)
    }

    fun saveWarnLog(content: String) {
        LogReportManger.uploadPrintWarnLog(content)
    }

    fun saveOnlineLog(printTaskDataExt: PrintTaskDataExt, content: String?) {
        val onlineLog = printTaskDataExt.onlinePrintData
        // Content is written into the task's own onlinePrintData object, which keeps this text
        // after the call; a null onlinePrintData logs nothing.
        if (onlineLog != null) {
            onlineLog.content = content
            saveLog(onlineLog.toJson())
        }
    }

    fun saveOnlineWarnLog(printTaskDataExt: PrintTaskDataExt, content: String?) {
        val onlineLog = printTaskDataExt.onlinePrintData
        if (onlineLog != null) {
            onlineLog.content = content
            saveWarnLog(onlineLog.toJson())
        }
    }

    fun saveHtmlLog(printTaskDataExt: PrintTaskDataExt, content: String?) {
        LogUtils.log("saveHtmlLog1")
        // Staged on the task because saveLog reads HTML only from hasHtmlContent; if
        // onlinePrintData is set, saveLog takes the online path and the HTML is dropped.
        printTaskDataExt.hasHtmlContent = content
        saveLog(printTaskDataExt, "查看小票html内容", true)
        // Cleared so later warn and error logs, which always copy hasHtmlContent, do not resend
        // this HTML.
        printTaskDataExt.hasHtmlContent = ""
        LogUtils.log("saveHtmlLog3")
    }

    fun saveLog(
        printTaskDataExt: PrintTaskDataExt,
        content: String?,
        uploadHtml: Boolean = false
    ) {
        if (printTaskDataExt.onlinePrintData != null) {
            saveOnlineLog(printTaskDataExt, content)
            return
        }
        // Null ids, names and printer IP become empty strings; HTML goes in only when uploadHtml
        // is true, and ticketConfig and extendJson are not passed.
        val printLog = UploadLogEntity.PrintLog(
            printTaskDataExt.orderId ?: "",
            printTaskDataExt.orderNo ?: "",
            printTaskDataExt.schemeEntityId ?: "",
            printTaskDataExt.schemeEntityName ?: "",
            printTaskDataExt.schemeEntityPrinterIp ?: "",
            printTaskDataExt.printTaskID,
            printTaskDataExt.isManualPrint,
            getCurTimeStr(),
            content,
            if (uploadHtml) printTaskDataExt.hasHtmlContent else "",
            printTaskDataExt.commitId,
        )
        // A null content shows as the text null in this local line.
        LogUtils.log("saveLog ${printTaskDataExt.printTaskID} ${printLog.content}")
        saveLog(printLog.toJson())
    }

    fun saveWarnLog(printTaskDataExt: PrintTaskDataExt, content: String) {
        if (printTaskDataExt.onlinePrintData != null) {
            saveOnlineLog(printTaskDataExt, content)
            return
        }
        // Unlike saveLog, this always copies hasHtmlContent and adds ticketConfig and extendJson.
        val printWarn = UploadLogEntity.PrintLog(
            printTaskDataExt.orderId ?: "",
            printTaskDataExt.orderNo ?: "",
            printTaskDataExt.schemeEntityId ?: "",
            printTaskDataExt.schemeEntityName ?: "",
            printTaskDataExt.schemeEntityPrinterIp ?: "",
            printTaskDataExt.printTaskID,
            printTaskDataExt.isManualPrint,
            getCurTimeStr(),
            content,
            printTaskDataExt.hasHtmlContent,
            printTaskDataExt.commitId,
            printTaskDataExt.ticketConfig,
            printTaskDataExt.extendJson
        )
        saveWarnLog(printWarn.toJson())
    }

    fun saveErrorLog(printTaskDataExt: PrintTaskDataExt, content: String) {
        if (printTaskDataExt.onlinePrintData != null) {
            saveOnlineLog(printTaskDataExt, content)
            return
        }
        val printLog = UploadLogEntity.PrintLog(
            printTaskDataExt.orderId ?: "",
            printTaskDataExt.orderNo ?: "",
            printTaskDataExt.schemeEntityId ?: "",
            printTaskDataExt.schemeEntityName ?: "",
            printTaskDataExt.schemeEntityPrinterIp ?: "",
            printTaskDataExt.printTaskID,
            printTaskDataExt.isManualPrint,
            getCurTimeStr(),
            content,
            printTaskDataExt.hasHtmlContent,
            printTaskDataExt.commitId,
            printTaskDataExt.ticketConfig,
            printTaskDataExt.extendJson
        )
        LogUtils.error("saveLog ${printTaskDataExt.printTaskID} ${printLog.content}")
        saveErrorLog(printLog.toJson())
    }

    /**
     * Uses the device's local time on a 24-hour clock, so 9:05 pm appears as 21:05:00.
     */
    fun getCurTimeStr(): String {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", Date()).toString()
    }
}
