/*
 * Turns server-supplied order ticket print commands into queued printer tasks and reports how they
 * end. The list overload of printTicketCommand builds a print-log request for each command and
 * passes it to the single-command overload. That overload checks the printer IP and the Base64
 * command strings, merges and compresses the bytes into a PrintTaskEntity, and hands a PrinterTask
 * to PrintTaskManager.checkPrintTask. When printing ends, onPrintCompleted logs the result and
 * calls printTicketCommandCallback, which sends a websocket result and, only on success, posts the
 * print-log request. That request travels from the first step to the last as a JSON string inside
 * PrintTaskDataExt.
 */
package com.evrivex.order.online.printer

import android.text.TextUtils
import android.util.Base64

import com.evrivex.clientlib.GsonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.common.inject.OnlineModule
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.dbp.CompressUtils
import com.evrivex.order.dbp.entity.PrintTaskEntity
import com.evrivex.order.dbp.enums.PrintDeviceTypeEnum
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OrderTicketPrintCommandModel
import com.evrivex.order.online.control.RequestCreator
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.control.model.OnlineWsModel
import com.evrivex.order.online.control.transfer.http.request.ReqPrintLogCreateBody
import com.evrivex.order.online.control.transfer.http.response.DataCallback
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.evrivex.order.printer.PrintTaskDataExt
import com.evrivex.order.printer.PrintTaskManager
import com.evrivex.order.printer.PrinterTask
import com.evrivex.order.prints.BytesUtil
import com.evrivex.order.utils.DeviceUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.util.UUID

/**
 *
 * @DESC 网络订单打印
 */
object NewOnlinePrintManger {

    //开发日志Tag
    private const val TAG = "ONLINE_PRINTER"

    /**
     * 打印命令，服务器返回的json结构
     *
     * @param orderId              订单id
     * @param commandList        打印命令
     * @param printDataExt 打印的数据扩展模型
     */
    fun printTicketCommand(
        orderId: String,
        commandList: List<OrderTicketPrintCommandModel>,
        printDataExt: OnlinePrintDataExt? = null
    ) {
        // Each command becomes its own task. An exception thrown inside the single-command
        // overload is caught there, so the later commands in the list still run.
        for (item in commandList) {
            // The safe call skips null entries.
            item?.let {
                //不会为 NULL
                val orderTicketPrinterCommand = Gson().toJsonTree(it).asJsonObject
                // schemeId goes through toInt and back to a String, and becomes an empty string
                // when it is null.
                val schemeId = it.schemeId?.run { toInt().toString() } ?: ""
                // Order fields come from the cached detail for this order id. When no detail is
                // loaded, the fields below fall back to 0, an empty string or null.
                val orderDetail = OnlineDetailModel.getSingleton(orderId).detailData.value
                val reqPrintLogCreateBody = ReqPrintLogCreateBody()
                reqPrintLogCreateBody.merchantId = CacheModel.getAccountInfo().shopId
                reqPrintLogCreateBody.printingSchemeId = schemeId
                reqPrintLogCreateBody.orderId = orderId
                reqPrintLogCreateBody.orderCreateTime = orderDetail?.createTime ?: 0
                reqPrintLogCreateBody.orderSn = orderDetail?.orderSn ?: ""
                reqPrintLogCreateBody.orderChannel = orderDetail?.orderChannel
                reqPrintLogCreateBody.orderType = orderDetail?.orderType
                reqPrintLogCreateBody.orderSort = orderDetail?.orderSort
                // type and receipt get the same fixed values for every command.
                reqPrintLogCreateBody.type = "0"
                reqPrintLogCreateBody.receipt = ""
                // Business id and business type are added only for trade-receipt schemes, and only
                // when the extension gives non-empty values. Otherwise those fields stay unset.
                if (it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_TRADE_RECEIPT.value) {
                    if (!TextUtils.isEmpty(printDataExt?.buieness_id)) {
                        reqPrintLogCreateBody.businessId = printDataExt?.buieness_id
                    }
                    if (!TextUtils.isEmpty(printDataExt?.business_type)) {
                        reqPrintLogCreateBody.businessType = printDataExt?.business_type
                    }
                }
                // The request is serialized here so it can ride in the task extension until
                // printTicketCommandCallback turns it back into an object after a successful
                // print.
                printTicketCommand(
                    orderId = orderId,
                    printInfoName = it.name ?: "",
                    schemeId = schemeId,
                    printerIp = it.printerIp,
                    orderTicketPrinterCommand = orderTicketPrinterCommand,
                    printDataExt = printDataExt,
                    strReqPrintLogCreateBody = GsonUtil.jsonToString(reqPrintLogCreateBody)
                )
            }
        }
    }

    /**
     *
     * @param orderId                       订单id
     * @param printInfoName                打印名称
     * @param printerIp                     打印机ip
     * @param orderTicketPrinterCommand 打印数据
     * @param printDataExt        打印的数据扩展模型
     */
    fun printTicketCommand(
        orderId: String,
        printInfoName: String,
        schemeId: String,
        printerIp: String?,
        orderTicketPrinterCommand: JsonObject?,
        printDataExt: OnlinePrintDataExt? = null,
        strReqPrintLogCreateBody: String = ""
    ) {
        // Any exception while building or queueing the task is caught and logged, so the caller
        // never sees it and nothing is queued for that command.
        try {
            // One random UUID tags this print attempt, both in the local online-log entry and in
            // the task extension.
            val randomUUID = UUID.randomUUID().toString()
            val onlinePrintLog = UploadLogEntity.OnlinePrintLog(
                orderId, printInfoName, schemeId, printerIp ?: "", randomUUID
                , LocalLoggerManger.getCurTimeStr(), printDataExt, ""
            )
            val printTaskExt = PrintTaskDataExt(randomUUID, onlinePrintLog)
            printTaskExt.orderId = orderId
            printTaskExt.printGiftCard = printDataExt?.printGiftCard ?: false
            printTaskExt.strReqPrintLogCreateBody = strReqPrintLogCreateBody
            // This log line is written before any check, so every attempt leaves a local trace,
            // including the ones rejected below.
            LocalLoggerManger.saveOnlineLog(printTaskExt, "网络打印任务进入打印")

            // 判断打印指令数据是否为空
            if (orderTicketPrinterCommand == null) {
                LocalLog.e(
                    TAG,
                    "printOrder orderDetail=" + orderId + ";printInfo=" + printInfoName + ";TicketPrinterCommand is null ",
                    error = null, true
                )
                LocalLoggerManger.saveOnlineLog(printTaskExt, "网络打印任务指令为空")
                return
            }
            var isInnerPrint = false
            // The loopback IP string selects the device's built-in printer, and the task is
            // dropped if the device has none. Any other IP that is null or empty is rejected,
            // because a network printer needs an address.
            if (TextUtils.equals(printerIp, "127.0.0.1")) {
                if (!DeviceUtils.hasInnerPrinter()) {
                    LocalLoggerManger.saveOnlineLog(printTaskExt, "需要内置打印机打印，但是本机没有内置打印机！！")
                    return
                }
                LocalLoggerManger.saveOnlineLog(printTaskExt, "使用内置打印机打印")
                isInnerPrint = true
            } else if (TextUtils.isEmpty(printerIp)) {
                LocalLoggerManger.saveOnlineLog(printTaskExt, "打印机ip地址为空")
                LocalLog.e(TAG, "print ip is null or empty", null, true)
                return
            }

            // The command must contain a non-empty commandByteStrList array. A missing key gives
            // null here through the safe call.
            val commandByteStrList = orderTicketPrinterCommand["commandByteStrList"]?.asJsonArray
            if (commandByteStrList == null || commandByteStrList.isEmpty()) {
                LocalLog.e(
                    TAG,
                    "printOrder orderDetail=" + orderId + ";printInfo=" + printInfoName + ";commandByteStrList is null ",
                    error = null, true
                )
                LocalLoggerManger.saveOnlineLog(printTaskExt, "打印数据为空，commandByteStrList is null")
                return
            }

            // Base64 解码打印指令
            var decodedCommands = ArrayList<ByteArray?>()
            var paperCount = 0
            // Each entry is Base64 text, decoded without line wrapping. Entries equal to the
            // literal below are counted as paper, so three such entries among ten give a
            // paperCount of 3.
            for (commandByteStr in commandByteStrList) {
                val decodedStr = commandByteStr.asString
                if (TextUtils.equals("G0A=", decodedStr)) {
                    paperCount += 1;
                }
                val bytes = Base64.decode(decodedStr, Base64.NO_WRAP)
                decodedCommands.add(bytes)
            }
            printTaskExt.paperCount = paperCount
            if (decodedCommands.isEmpty()) {
                LocalLoggerManger.saveOnlineLog(printTaskExt, "打印数据为空，decodedCommands is empty")
                return
            }

            // 合并，压缩，byte[] 字符串化
            val mergeBytes: ByteArray = BytesUtil.byteMerger(decodedCommands)
            val printerEntity = PrintTaskEntity()
            // printerId is optional. When it is present and non-empty, it fills both the current
            // and the original printer id, and the current id later selects the printer brand.
            if (orderTicketPrinterCommand["printerId"] != null) {
                val printerId = orderTicketPrinterCommand["printerId"].asString
                if (!printerId.isNullOrEmpty()) {
                    printerEntity.currentPrinterId = printerId
                    printerEntity.originPrinterId = printerId
                }
            }
            // Each task prints one copy, and the command's type defaults to 0 when it is absent.
            printerEntity.printCopies = 1
            printerEntity.type = orderTicketPrinterCommand["type"]?.asInt ?: 0
            // Only inner-printer tasks get an explicit print type. onPrintCompleted compares
            // against that type to add its extra log line.
            if (isInnerPrint) {
                printerEntity.printType = PrintDeviceTypeEnum.INNER_PRINTER.type
            }
            // The stored print data is Base64 text of the compressed merged bytes. It uses DEFAULT
            // flags, which wrap lines, unlike the NO_WRAP decode above.
            printerEntity.printData = Base64.encodeToString(CompressUtils.compress(mergeBytes), Base64.DEFAULT)
            printTaskExt.printInfoName = printInfoName
            printTaskExt.taskSource = 1
            val printTask = PrinterTask(printerEntity, printTaskExt)
            // The brand lookup runs only for network printers and is keyed by the current printer
            // id, which stays unset when the command had no printerId.
            if (!isInnerPrint) {
                val printerBrand = GlobalDataManger.getShopInfoManger().getPrinterBrand(printerEntity.currentPrinterId)
                printTask.setBrand(printerBrand)
            }
            // printSpeed is passed on as a string and defaults to empty when it is missing.
            val printSpeed = orderTicketPrinterCommand["printSpeed"]?.asString ?: ""
            LocalLoggerManger.saveOnlineLog(
                printTaskExt, if (isInnerPrint) {
                    "网络打印任务开始打印"
                } else {
                    "网络打印任务开始打印, 当前打印机品牌${printTask.data.brand}"
                }
            )
            // Hands the task to PrintTaskManager with the printer IP, the shared PRINT_PORT and
            // the speed set on it. The last argument is null.
            PrintTaskManager.checkPrintTask(printerIp ?: "", PrintConstants.PRINT_PORT, printTask.setPrintIp(printerIp ?: "")
                .setPrintSpeed(printSpeed), null)
        } catch (e: Exception) {
            // Only the message is logged. A task that fails here never reaches onPrintCompleted,
            // so no websocket result or server print log follows.
            LocalLog.e(TAG, "onPrintText : Exception: " + e.message, error = null, true)
        }

    }

    /**
     * 打印结束
     *
     * @param task
     * @param success 是否成功
     * @param msg     排除失败原因
     */
    fun onPrintCompleted(task: PrinterTask, success: Boolean, msg: String? = null) {
        // orderId is used only in the log text and is null when the task has no extension data.
        val orderId = task.printExtData?.orderId
        // Tasks printed on the built-in printer get one extra local log line.
        if (task.data.printType == PrintDeviceTypeEnum.INNER_PRINTER.type) {
            if (task.printExtData != null) {
                LocalLoggerManger.saveOnlineLog(task.printExtData, "由本机POS打印")
            }
        }
        if (success) {
            LocalLog.i(
                TAG,
                "printOrder orderDetail=" + orderId + ";printInfo=" + task.printExtData?.printInfoName + "; print success",
                true
            )
            // 网络订单打印成功
            if (task.printExtData != null) {
                LocalLoggerManger.saveOnlineLog(task.printExtData, "打印成功")
            }
            // On success the callback gets an empty error message, and the result is sent with the
            // task's print IP.
            printTicketCommandCallback(task, true, task.data.printIp, "")
        } else {
            LocalLog.e(
                TAG,
                "printOrder orderDetail=" + orderId + ";printInfo=" + task.printExtData?.printInfoName + "; print error:" + msg + " ",
                error = null, true
            )
            // 网络订单打印错误
            if (task.printExtData != null) {
                LocalLoggerManger.saveOnlineWarnLog(task.printExtData, "打印失败:$msg")
            }
            // On failure the callback gets the same prefixed message that went to the warning log.
            // For example, a msg of timeout is sent after the failure prefix.
            printTicketCommandCallback(task, false, task.data.printIp, "打印失败:$msg")
        }
    }

    /**
     * 打印结束回调接口
     *
     * @param task
     * @param res
     * @param ipAddress
     * @param errorMsg  打印回调结果
     */
    fun printTicketCommandCallback(task: PrinterTask, res: Boolean, ipAddress: String, errorMsg: String) {
        // The method returns early when there is no extension data, no order id, or a gift-card
        // print. In those cases neither the websocket message nor the server print log is sent.
        if (task.printExtData == null) {
            return
        }
        LogUtils.log("printTicketCommandCallback res=$res")

        if (TextUtils.isEmpty(task.printExtData.orderId)) return
        if (task.printExtData.printGiftCard) return
        // The websocket result message is sent only when the print data carries a score, after a
        // success or a failure; a failure carries its message.
        val score = task.printExtData.onlinePrintData?.printDataExt?.score ?: ""
        if (!TextUtils.isEmpty(score)) {
            // 出单打印结果反馈rpc接口
            OnlineWsModel.sendMessage(RequestCreator.getPrintResult(score, ipAddress, errorMsg))
        }
        // Only a successful print is logged to the server's print log. A failure stays in the
        // local logs.
        if (res) {
            val orderId = task.printExtData.orderId
            // This restores the request that the list overload serialized. When the single-command
            // overload is called directly, that string defaults to empty.
            val reqPrintLogCreateBody: ReqPrintLogCreateBody = GsonUtil.fromJson(
                task.printExtData.strReqPrintLogCreateBody,
                object : TypeToken<ReqPrintLogCreateBody>() {}.type
            )
            // The printer IP is filled in only now, from the task's print IP, because it was not
            // known when the request was built.
            reqPrintLogCreateBody.printerIp = ipAddress

            // The upload result is only logged, and a failed upload is not retried here.
            OnlineModule.getRepository().printLogCreate(reqPrintLogCreateBody, object : DataCallback<Any> {
                override fun onSuccess(data: Any) {
                    LocalLog.e(TAG, "printLogCreate : orderId=" + orderId + " success.")
                }

                override fun onFailed(t: Throwable) {
                    LocalLog.e(TAG, "printLogCreate : Exception: " + t.message, error = null, true)
                }
            })
        }
    }
}
