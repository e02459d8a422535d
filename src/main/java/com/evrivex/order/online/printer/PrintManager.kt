/*
 * Front end for receipt printing. Each call builds a fresh PrintHandler from the stored
 * application and account plus the given order and printer settings, then either prints or returns
 * the receipt view. The availability check runs on its own worker thread, and its result goes to
 * the callback.
 */
package com.evrivex.order.online.printer

import android.app.Application
import android.view.View
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.PrintInfo
import kotlin.concurrent.thread

class PrintManager(private val application: Application, private val accountInfo: AccountInfo) {

    companion object {
        private const val TAG = "PrintViewModel"
    }

    /**
     * 检查打印机是否有效
     */
    fun checkPrinterAvailable(ip: String, callback: (Boolean) -> Unit) {
        // The callback runs on this new thread, not on the caller's thread, so UI work inside it
        // must be posted back.
        thread {
            var available = false
            // The check reports true only if createSocket calls this lambda before it returns; a
            // later call would not change the value already sent.
            PrinterProxy.createSocket(ip, 2) { _, _ ->
                available = true
            }
            callback.invoke(available)
        }
    }

    /**
     * 打印订单
     */
    fun printOrder(orderBean: OnlineOrderDetail, printInfo: PrintInfo, callback: ((Boolean, String) -> Unit)?=null) {
        // A single setting is wrapped in a list so that one PrintHandler path serves both
        // overloads.
        PrintHandler(application, accountInfo, orderBean, mutableListOf<PrintInfo>().apply {
            add(printInfo)
        }).doPrint(callback)
    }

    /**
     * 打印订单
     */
    fun printOrder(orderBean: OnlineOrderDetail, printInfoList: List<PrintInfo>) {
        // No callback is passed here, so callers of the list overload get no success or failure
        // result.
        PrintHandler(
            application,
            accountInfo,
            orderBean,
            printInfoList
        ).doPrint()
    }

    /**
     * 获取小票界面
     */
    @Throws(InterruptedException::class)
    fun getPrintLayout(orderBean: OnlineOrderDetail, printInfo: PrintInfo): View {
        // The view is built without printing; InterruptedException can come up from
        // getPrintLayout.
        val printHandle = PrintHandler(application, accountInfo, orderBean, mutableListOf<PrintInfo>().apply {
            add(printInfo)
        })
        return printHandle.getPrintLayout()
    }
}
