/*
 * Builds print requests for one merchant and order, sends them to the server and passes the
 * returned ticket text to NewOnlinePrintManger. Order, payment, transaction and refund tickets all
 * go through doPrint, each with its own scheme types and flags. Payment and transaction tickets
 * carry an OnlinePrintDataExt with business type "1", refund tickets use type "2", and order
 * tickets carry none. printAllReception first fetches the print schemes of type 1 and then prints
 * using their ids.
 */
package com.evrivex.order.online.control.model

import android.graphics.Bitmap
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.http.callback.normalDeal
import com.evrivex.order.online.bean.PrintInfo
import com.evrivex.order.online.control.transfer.http.request.ReqOrderTicketPrintCommandInfo
import com.evrivex.order.online.control.transfer.http.request.ReqPrintSchemeBody
import com.evrivex.order.online.control.transfer.http.request.ReqPrintTranTicketBody
import com.evrivex.order.online.printer.NewOnlinePrintManger
import com.evrivex.order.online.printer.OnlinePrintDataExt
import com.evrivex.order.online.state.PrintType
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.evrivex.order.utils.BitmapUtils
import com.evrivex.order.utils.ToastUtil

private const val TAG = "PrintFunctionImpl"

/**
 * Every request built here uses the merchantId and orderId fixed at construction.
 */
class PrintFunctionImpl(private val orderId: String, private val merchantId: String) : BaseHttpModel(),
    IPrintTicketFunction {
    override fun printAllReception(orderType: String) {
        // The ids of all returned schemes are forwarded. An empty list still leads to a print
        // request with no scheme ids.
        getPrintInfoList(orderType, 1) {
            printOrderDetail(it.map { print -> print.id })
        }
    }

    override fun printOrderDetail(printSchemeList: List<String>) {
        val req = ReqOrderTicketPrintCommandInfo(true, merchantId, orderId, printSchemeList)
        LocalLog.i(TAG, "printOrderDetail : req = $req")
        launchHttp {
            apiService.onlineOrderTicketPrint(req).normalDeal {
                // Tickets printed by scheme id are marked printSingle = true.
                NewOnlinePrintManger.printTicketCommand(
                    req.orderId,
                    it,
                    OnlinePrintDataExt(printSingle = true)
                )
            }
        }
    }

    override fun printOrderDetail(manual: Boolean) {
        val req = ReqPrintTranTicketBody(
            merchantId, orderId, listOf(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value),
            manualPrint = manual
        )
        // No OnlinePrintDataExt is passed, so the printer gets null pass-through data for this
        // ticket.
        doPrint(req)
    }

    override fun printPaymentRecord(paymentId: String) {
        // Payment receipts are always sent as manual prints, whatever the caller's context.
        val req = ReqPrintTranTicketBody(
            merchantId, orderId, listOf(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_TRADE_RECEIPT.value),
            transactionId = paymentId, manualPrint = true
        )
        val printInfo = OnlinePrintDataExt()
        printInfo.buieness_id = paymentId
        printInfo.business_type = "1"
        doPrint(req, printInfo)
    }

    override fun printTransaction(
        transId: String,
        signBitmap: Bitmap?,
        isPrintTransaction: Boolean,
        isPayEnd: Boolean
    ) {
        // Without a signature, the request carries an empty string instead of Base64 image data.
        val base64 = if (signBitmap == null) "" else BitmapUtils.bitmapToBase64(signBitmap)
        // The receipt type is added before the order type. For example, isPrintTransaction=true
        // and isPayEnd=false gives only the receipt; if both are false, an empty type list is
        // still sent.
        val typeList = mutableListOf<Int>()
        if (isPrintTransaction) {
            typeList.add(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_TRADE_RECEIPT.value)
        }
        if (isPayEnd) {
            typeList.add(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value)
        }
        val req = ReqPrintTranTicketBody(
            merchantId, orderId, typeList,
            transactionId = transId, base64Sign = base64, manualPrint = false
        )
        val printInfo = OnlinePrintDataExt()
        printInfo.buieness_id = transId
        printInfo.business_type = "1"
        doPrint(req, printInfo)
    }

    override fun printRefund(refundId: String?, posRefundType: Int, manualPrint: Boolean) {
        // A null or empty refund id returns silently, and nothing is printed.
        if (refundId.isNullOrEmpty()) return

        val req = ReqPrintTranTicketBody(
            merchantId, orderId, listOf(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_TRADE_RECEIPT.value),
            refundId = refundId, refundType = posRefundType, manualPrint = manualPrint
        )
        val printInfo = OnlinePrintDataExt()
        printInfo.buieness_id = refundId
        printInfo.business_type = "2"
        doPrint(req, printInfo)
    }

    override fun getPrintInfoList(
        orderType: String,
        @PrintType printType: Int,
        autoFilter: Boolean,
        autoFilterIp: Boolean,
        orderChannel: String,
        callback: (List<PrintInfo>) -> Unit
    ) {
        // autoFilter is applied only when printType is 0. For example, printType 1 with
        // autoFilter=true sends autoFilter=false.
        val needFilter = if (printType == 0) autoFilter else false
        val req = ReqPrintSchemeBody(
            merchantId,
            orderType,
            type = printType,
            autoFilter = needFilter,
            autoFilterIp = autoFilterIp,
            orderChannel = orderChannel
        )
        // Unlike the print calls, this request is not wrapped in launchHttp. On failure a toast is
        // shown and the callback is not called.
        apiService.getPrintScheme(req)
            .normalDeal(
                { ToastUtil.showToast("获取打印方案出错") },
                callback
            )
    }

    /**
     * printDataExt - 小票打印，透传数据对象
     */
    private fun doPrint(req: ReqPrintTranTicketBody, printDataExt: OnlinePrintDataExt? = null) {
        // On success, the response is passed with the order id to the print manager, together with
        // the pass-through object, which is null for order tickets.
        LocalLog.i(TAG, "doPrint : req = $req")
        launchHttp {
            apiService.getTransTicketPrintText(req).normalDeal {
                NewOnlinePrintManger.printTicketCommand(req.orderId, it, printDataExt)
            }
        }
    }
}
