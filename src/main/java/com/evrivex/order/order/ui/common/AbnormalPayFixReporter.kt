package com.evrivex.order.order.ui.common

/**
 * 异常支付订单扫描与修复的回调接口。
 */
interface AbnormalPayFixReporter {
    /** 扫描开始 */
    fun onScanStart(count: Int)

    /**
     * 扫描完成。scannedCount = 扫描到的订单数；repairableCount = 可修复的条数。
     */
    fun onScanDone(scannedCount: Int, repairableCount: Int)

    /** 修复开始 */
    fun onFixStart(realCount: Int)

    /** 修复完成 */
    fun onFixDone(fixedCount: Int)

    /** 修复失败 */
    fun onFixFailed(errorMsg: String)
}
