/*
 * Reports order page entry and exit at info level, and free-form order actions at debug level.
 * Every report goes through LogReport, tagged with the ORDER module and its Chinese and English
 * descriptions.
 */
package com.evrivex.order.log

import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum

/**
 * 订单页面与操作日志上传
 */

object LogOrderHelper {

    /**
     * Lets Java callers use these methods as static calls.
     */
    @JvmStatic
    fun enterPage(pageName: String, orderId: String?, customerId: String? = null) {
        // A null orderId or customerId appears as the text null in the message.
        printOrderLog("enter page $pageName, orderId: $orderId, customerId: $customerId")
    }

    @JvmStatic
    fun exitPage(pageName: String, orderId: String?, customerId: String? = null) {
        printOrderLog("exit page $pageName, orderId: $orderId, customerId: $customerId")
    }

    @JvmStatic
    fun uploadOrderAction(log: String) {
        LogReport.d(
            LogModuleEnum.ORDER.descriptionZh, LogModuleEnum.ORDER.descriptionEn,
            log, LogModuleEnum.ORDER
        )
    }

    private fun printOrderLog(message: String) {
        LogReport.i(
            LogModuleEnum.ORDER.descriptionZh, LogModuleEnum.ORDER.descriptionEn,
            message, LogModuleEnum.ORDER
        )
    }
}
