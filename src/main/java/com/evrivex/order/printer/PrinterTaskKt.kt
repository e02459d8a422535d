/*
 * Builds a PrinterTask from a stored entity, parsing its JSON extension string into
 * PrintTaskDataExt with Gson, or leaving the extension null when the string is empty.
 */
@file:JvmName("PrinterTaskKt")

package com.evrivex.order.printer

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.order.dbp.entity.PrintTaskEntity
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

fun newPrinterTask(entity: PrintTaskEntity): PrinterTask = with(entity) {
    var taskDataExtObj: PrintTaskDataExt? = null
    if (!TextUtils.isEmpty(this.extStrPrintTaskDataExt)) {
        // The TypeToken gives Gson the full runtime type to parse into.
        val type: Type = object : TypeToken<PrintTaskDataExt?>() {}.type
        taskDataExtObj = GsonUtil.fromJson<PrintTaskDataExt>(
            this.extStrPrintTaskDataExt,
            type
        )
    }
    PrinterTask(this, taskDataExtObj)
}
