/*
 * Routes incoming websocket messages by their integer "type" field to handlers that parse the Gson
 * payload. The handlers then post events, queue order conversions, start print jobs or reply
 * through the ISender. handleMessage is the single entry point. It looks up the handler in a fixed
 * map and logs and drops any exception, so a malformed payload never reaches the caller. Several
 * handlers first check whether this device is the main host and ignore the message if it is not.
 * Any reply goes back through the same sender the message arrived on.
 */
package com.evrivex.order.online.control.transfer.socket

import android.text.TextUtils
import android.util.Log
import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.websocket.api.ISender
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.common.data.JsonTools
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.golobal.GoodsStockData
import com.evrivex.order.golobal.GoodsStockSourceFrom
import com.evrivex.order.golobal.StockHelper
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.PrintInfo
import com.evrivex.order.online.control.RequestCreator
import com.evrivex.order.online.control.event.EventNewOrder
import com.evrivex.order.online.control.event.EventOnlineOrderCancel
import com.evrivex.order.online.control.event.EventOrderUpdate
import com.evrivex.order.online.control.transfer.http.request.ReqPrintLogCreateBody
import com.evrivex.order.online.manager.qroo2pos.QrOo2PosOrderManager
import com.evrivex.order.online.manager.qroo2pos.bean.Oo2PosTask
import com.evrivex.order.online.manager.qroo2pos.bean.Qr2PosConvertParam
import com.evrivex.order.online.printer.NewOnlinePrintManger
import com.evrivex.order.online.printer.OnlinePrintDataExt
import com.evrivex.order.printer.PrintTaskDataExt
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.IpUtil
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.json.JSONObject

class OrderMessageHandler {
    /**
     * 消息类型 -> 处理方法
     *
     */
    private val methodMap = mapOf(
            9 to ::onNewOrder,
            16 to ::onOrderQR,
            17 to ::onOOtoPos,
            6 to ::onOrderTaken,
            101 to ::onOrderDetail,
            12 to ::onPrintTextCommand,
            8 to ::onConnectPrinter,
            18 to ::handlerGoodsStockSync,
    )

    /**
     * Runs only on the main host. Reads the stock record from the nested "data" object; mealId,
     * skuId and repertory_type are required, and a missing one throws, which handleMessage
     * catches. When repertory_type is 3 the sale count is forced to 0, so usable_sale_num 5 is
     * passed as 0. The source is tagged with the CLOUD ordinal.
     */
    internal fun handlerGoodsStockSync(sender: ISender, data: JsonObject) {
        if (!isMainHost()) {
            return
        }
        val dataJson = data["data"].asJsonObject
        val mealId = dataJson["mealId"].asLong
        val skuId = dataJson["skuId"].asLong
        val repertoryType = dataJson["repertory_type"].asInt
        val usableSaleNum = dataJson["usable_sale_num"]?.asInt
        val repertoryWeight = dataJson["repertoryWeight"]?.asString
        // An absent repertoryNumType becomes 0 rather than null.
        val repertoryNumType = dataJson["repertoryNumType"]?.asInt ?: 0
        val goodsStock = GoodsStockData(mealId.toString(), skuId.toString(), repertoryType,
                GoodsStockSourceFrom.CLOUD.ordinal, if (repertoryType == 3) 0 else usableSaleNum,
                repertoryWeight, repertoryNumType)
        StockHelper.onCloudStockUpdate(goodsStock)
    }

    /**
     * Entry point for every socket message. Both the type lookup and the handler call sit inside
     * the try, so a missing "type" field or a parsing error in any handler is logged here and the
     * message is dropped.
     */
    fun handleMessage(sender: ISender, data: JsonObject) {
        Log.e("StockSync", "handleMessage: $data")
        LocalLog.d(TAG, "handleMessage: $data")
        try {
            // A type with no entry in methodMap yields null, and the safe call skips it silently.
            methodMap[data["type"].asInt]?.invoke(sender, data)
        } catch (e: Exception) {
            LocalLog.e(TAG, "handleMessage: error", e)
        }
    }

    /**
     * Main host means this device's inner IP address equals the cached server IP, compared as
     * plain strings.
     */
    private fun isMainHost(): Boolean {
        return IpUtil.getInnerIpAddress(true) == CacheModel.getServerIp()
    }

    /**
     * The order payload arrives as a JSON string inside "data.orderInfo" and is parsed twice: once
     * for orderId and, on a third-party cancel, again into OnlineOrderDetail.
     */
    internal fun onOrderTaken(sender: ISender, response: JsonObject) {

        val data = response["data"].asJsonObject
        val orderInfo = data["orderInfo"].asString
        val orderId: String = JsonTools.jsonToJsonObject(orderInfo)["orderId"].asString
        val isCancel = data["isThirdOrderCancel"]?.asBoolean ?: false
        LocalLog.d(TAG, "onOrderTaken : orderId= $orderId; isCancel: $isCancel")
        // The cancel event goes to the EventBus scoped to the current activity. The general update
        // event below is posted in both cases, after the cancel event.
        if (isCancel) {
            val orderDetail = GsonUtil.fromJson<OnlineOrderDetail>(orderInfo, OnlineOrderDetail::class.java)
            val postObj = EventOnlineOrderCancel(orderDetail)
            val current = ActivtyInstance.getInstance().current()
            val eventBus = EventBusActivityScope.getDefault(current)
            eventBus.post(postObj)
        }
        postEvent(EventOrderUpdate(orderId))
    }

    internal fun onNewOrder(sender: ISender, response: JsonObject) {
        // Unlike the other order messages, orderVO is read from the top level of the payload, not
        // from "data". Only its orderId is forwarded.
        val orderVO = response["orderVO"].asJsonObject
        val orderId = orderVO["orderId"].asString
        LocalLog.d(TAG, "onNewOrder : orderId= $orderId")
        postEvent(EventNewOrder(orderId))
    }


    internal fun onOOtoPos(sender: ISender, response: JsonObject) {
        Log.d("接收 oo转单pos  ", GsonUtil.jsonToString(response))
        // The sender is stored in the task, so the conversion queue can reply later on this
        // connection.
        if (!isMainHost()) { // 是主机才能接收oo
            return
        }
        // A missing score or orderId becomes an empty string, and the task is queued anyway, with
        // no emptiness check.
        val score: String = response["score"]?.asString ?: ""
        val orderId: String = response["orderId"]?.asString ?: ""
        val isFullRefund = response["isFullRefund"]?.asBoolean ?: false
        QrOo2PosOrderManager.convertOo2PosOrderQueue(Oo2PosTask(score, orderId, sender, null))
    }

    internal fun onOrderQR(sender: ISender, response: JsonObject) {
        //扫码点餐转单
        var score = ""
        var orderId = ""
        val data = response
        // Two payload shapes are accepted. The shape is chosen by searching the serialized JSON
        // for the text "imBody" anywhere, not by checking for a key.
        if ((GsonUtil.jsonToString(data) ?: "").contains("imBody")) {
            //这个是转单消息
            val imBody = JSONObject(data["imBody"].asString)
            score = imBody.opt("score")?.toString() ?: ""
            orderId = imBody.opt("orderId")?.toString() ?: ""
        } else {
            // Without imBody, both fields are required at the top level, and a missing one throws.
            score = data["score"].asString
            orderId = data["orderId"].asString
        }
        if (!TextUtils.isEmpty(score) && !TextUtils.isEmpty(orderId)) {
            // 回复消息
            val msgMap = mutableMapOf<String, Any?>()
            msgMap["score"] = score
            msgMap["ImReceiveType"] = 7
            val body = GsonUtil.jsonToString(msgMap)
            if (QrOo2PosOrderManager.isHost()) {
                sender.send(body)
                Log.d("QROrderToPosOrder", "ack: $body")
            }
            QrOo2PosOrderManager.convertQr2PosOrderQueue(Qr2PosConvertParam<Any>(orderId, score))
        }
    }

    /**
     * Only logs each entry's orderInfoDetails and has no other effect.
     */
    internal fun onOrderDetail(sender: ISender, response: JsonObject) {
        val list = response["list"].asJsonArray
        val orderDetailList = list.map {
            it.asJsonObject["orderInfoDetails"]
        }
        LocalLog.d(TAG, "onOrderDetail : orderDetailList = $orderDetailList")
    }

    internal fun onPrintTextCommand(sender: ISender, response: JsonObject) {
        // A missing imBody or score ends handling silently, with no log and no reply.
        val imBody = response["imBody"]?.asString ?: return
        var onlinePrintExt: OnlinePrintDataExt? = null
        val imBodyJsonObj = JsonTools.jsonToJsonObject(imBody)
        val score = imBodyJsonObj["score"]?.asString ?: return
        onlinePrintExt = OnlinePrintDataExt()
        onlinePrintExt.score = score
        val printTaskData = UploadLogEntity
                .OnlinePrintLog("", "", "", ""
                        , "", LocalLoggerManger.getCurTimeStr(), onlinePrintExt, "")
        val extData = PrintTaskDataExt("", printTaskData)
        // The receipt is logged locally before printInfo is checked, so commands that are rejected
        // later still leave this entry.
        LocalLoggerManger.saveOnlineLog(extData, "收到推动打印任务")
        var printInfoString = imBodyJsonObj["printInfo"]?.asString
        if (printInfoString == null) {
            LocalLog.e(TAG, "onPrintText : printInfo is null", null, true)
            return
        }
        val orderDetailJsonString = imBodyJsonObj["orderInfo"]?.asString
        // The label printer command is preferred, and the order ticket command is used only when
        // no label command is present.
        val ticket = imBodyJsonObj["labelTicketPrinterCommand"]?.asJsonObject ?: imBodyJsonObj["orderTicketPrinterCommand"]?.asJsonObject
        try {
            val printInfo = JsonTools.getGson().fromJson<PrintInfo>(printInfoString, object : TypeToken<PrintInfo>() {}.type)
            // For scheme type 1, a present extend with orderOnlinePrinter false stops printing
            // without a reply. When extend is null, printing continues.
            if (printInfo.type == 1) {
                printInfo.extend?.apply {
                    if (!orderOnlinePrinter) { //线上订单非指定小票
                        return
                    }
                }
            }
            // A missing orderInfo makes Gson return null here, so the log body falls back to empty
            // strings, 0 and nulls.
            val orderDetail = JsonTools.getGson().fromJson<OnlineOrderDetail>(orderDetailJsonString, object : TypeToken<OnlineOrderDetail>() {}.type)
            val orderId = orderDetail?.orderId ?: ""
            val printLogCreateBody = ReqPrintLogCreateBody()
            printLogCreateBody.merchantId = CacheModel.getAccountInfo().shopId
            printLogCreateBody.printingSchemeId = printInfo.id
            printLogCreateBody.orderId = orderId
            printLogCreateBody.orderCreateTime = orderDetail?.createTime ?: 0L
            printLogCreateBody.orderSn = orderDetail?.orderSn ?: ""
            printLogCreateBody.orderChannel = orderDetail?.orderChannel
            printLogCreateBody.orderType = orderDetail?.orderType
            printLogCreateBody.orderSort = orderDetail?.orderSort
            printLogCreateBody.type = "0"
            printLogCreateBody.receipt = ""
            NewOnlinePrintManger.printTicketCommand(orderId
                    , printInfo.name, printInfo.id, printInfo.printerIp, ticket, onlinePrintExt, GsonUtil.jsonToString(printLogCreateBody))
            // The "started" result is sent only after the print manager call returns. An exception
            // skips this reply and is only logged.
            val printResultResponse = RequestCreator.getPrintResult(score, printInfo.printerIp, "开始打印")
            sender.send(printResultResponse)
        } catch (e: Exception) {
            LocalLog.e(TAG, "onPrintText : Exception: ${e.message}", null, true)
        }
    }

    internal fun onConnectPrinter(sender: ISender, response: JsonObject) {
        // A missing printIp ends handling. A serialNumber, when present, addresses one device, and
        // every other device returns at the check below.
        val ip = response["printIp"]?.asString ?: return
        val scheme = response["schemeId"]?.asString
        val snCode = response["serialNumber"]?.asString
        val sn = DeviceUtils.getSN()
        if (!TextUtils.isEmpty(snCode) && !TextUtils.equals(sn, snCode)) { //不是本机
            return
        }
        // The loopback address means the built-in printer of whichever device handles the request.
        val isLocalPrint = TextUtils.equals(ip, "127.0.0.1")
        // Without a target serial number and without a built-in printer, this device only logs
        // locally and does not request the task.
        if (TextUtils.isEmpty(snCode) && isLocalPrint && !DeviceUtils.hasInnerPrinter()) { // 使用内置打印机，并且本机没有内置打印机
            val onlinePrintExt = OnlinePrintDataExt()
            val printTaskData = UploadLogEntity
                    .OnlinePrintLog("", "", "", ""
                            , "", LocalLoggerManger.getCurTimeStr(), onlinePrintExt, "")
            val extData = PrintTaskDataExt("", printTaskData)
            LocalLoggerManger.saveOnlineLog(extData, "抢打印机，需要内置打印机打印，但是本机没有内置打印机！！")
            return
        }
        // Decision: a loopback printer always requests the task. A network printer requests it
        // only when this device was targeted by serial number or is the main host. For example, a
        // network printer message with no serialNumber, received on a non-host device, sends
        // nothing.
        if (isLocalPrint) {
            sender.send(RequestCreator.getPrintTask())
        } else if (!TextUtils.isEmpty(snCode) || isMainHost()) { //主机打印小票
            sender.send(RequestCreator.getPrintTask())
        }
    }


    companion object {
        /**
         * Tag used for every LocalLog entry in this class.
         */
        private const val TAG = "WS-OMH"
    }
}
