/*
 * Holds four nullable CommonInfo fields for a staff tip printout, all defaulting to null so the
 * model can start empty and be filled later.
 */
package com.evrivex.order.printer.printmodel

import androidx.annotation.Keep
import com.evrivex.order.printer.CommonInfo

data class StaffTipPrintModel(
    @Keep
    var pageTitle: CommonInfo? = null,//标题
    @Keep
    var timeInfo: CommonInfo? = null,//打印时间
    @Keep
    var serverInfo: CommonInfo? = null,//服务员
    @Keep
    var printedInfo: CommonInfo? = null,//打印人
)
