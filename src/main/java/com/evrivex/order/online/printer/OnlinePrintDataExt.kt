/*
 * Holds per-print options read by the printing code: built-in printer use, business id and type,
 * manual or single print, score and gift-card printing.
 */
package com.evrivex.order.online.printer

data class OnlinePrintDataExt(
    var useInnerPrinter: Boolean = false, //是否使用内置打印机
    var buieness_id: String = "",
    var business_type: String = "",
    var isManualPrint: Boolean = false, //是否是手动打印
    /**
     * 控制评分信息是否打印
     */
    var score: String = "",
    /**
     * 是否打印礼品打折
     */
    var printGiftCard: Boolean = false,
    var printSingle: Boolean = false, //是否单独打印（订单详情打印）
)
