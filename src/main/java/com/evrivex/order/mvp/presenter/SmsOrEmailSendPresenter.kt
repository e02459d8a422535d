/*
 * Listens on the shared long connection for server-pushed message code 1062 and, for each one,
 * rebuilds the order carried in the payload. It then renders the order receipt, plus a trade
 * receipt when the order has a payment record, as HTML pages, and posts them to the notice
 * endpoint as an SMS or an email. execute must run before any message is handled, and close undoes
 * that registration. Receipt rendering is callback-based in NewPrintManger, so two suspend
 * wrappers turn each callback into a single resumed value that sendSmsOrEmail awaits in order.
 */
package com.evrivex.order.mvp.presenter

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.network.toCoroutine
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.manager.LongNetManager
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintBusinessDataExt
import com.evrivex.order.utils.TimeUtils
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/***
 * @describe  短信邮件发送
 */
object SmsOrEmailSendPresenter {

    //服务器通过长连接下发短信或邮件任务，根据订单发送短信或者邮箱给用户
    private val longConnect by lazy {
        // The lazy delegate builds this listener once, so execute and close add and remove the
        // very same instance.
        object : LongNetManager.CallBack<ResponseProtocol<*>> {
            override fun onResult(data: ResponseProtocol<*>?) {
                // Every pushed result is forwarded, and getMsgFromServer does the filtering by
                // code.
                getMsgFromServer(data)
            }

            override fun onDisconnect() {}
        }
    }

    fun execute() {
        // Only message type 1062 is subscribed, which matches the single branch handled in
        // getMsgFromServer.
        val types = mutableListOf(1062)
        LongNetManager.getInstance().addLongConnectionCallBack(longConnect, types)
        LogUtils.log("execute 1 INT_SEND_SMS_OR_EMAIL=1062")
    }

    fun close() {
        LongNetManager.getInstance().removeLongConnectionCallBack(longConnect)
        LogUtils.log("close 1 INT_SEND_SMS_OR_EMAIL=1062")
    }

    fun getMsgFromServer(data: ResponseProtocol<*>?) {
        // A missing message or an empty body is dropped silently, with no log and no send.
        if (data == null || data.data == null) {
            return
        }
        when (data.code) {
            1062 -> {
                // The body is re-serialized and read back as a flat string map, so "order" must
                // arrive as a JSON-encoded string and is parsed a second time below.
                val json = GsonUtil.jsonToString(data.data)
                LogUtils.log("sendSmsOrEmail 1 ${json.length}")
                val mapType = object : TypeToken<Map<String, String>>() {}.type
                // This parsing runs on the caller's thread outside the try below, so a malformed
                // payload throws to whoever delivered the message rather than being reported.
                val map = GsonUtil.fromJson<Map<String, String>>(json, mapType)
                val orderInfo = map["order"]
                val orderDto = GsonUtil.fromJson<OrderInfoBean>(orderInfo, OrderInfoBean::class.java)
                val order = OrderBean(orderDto)
                var paymentRecord: PaymentRecordEntity? = null
                // Only the first payment record is used, and a null or empty list means no trade
                // receipt is rendered.
                if (orderDto.paymentRecordList != null && orderDto.paymentRecordList.size>0) {
                    paymentRecord = orderDto.paymentRecordList[0]
                }
                // Each message gets its own IO scope, so several sends can run at the same time.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        // A missing "target" throws here and is caught below. A missing "isSms",
                        // or any value other than "true" in any letter case, selects email.
                        sendSmsOrEmail(map["target"]!!, map["isSms"].toBoolean(), order, paymentRecord)
                    } catch (ex: Exception) {
                        LogReportManger.uploadPrintLog("发送短信邮件异常 ${ex.message}")
                    }
                }
            }
        }
    }

    suspend fun sendSmsOrEmail(target: String, isSms: Boolean, orderBean: OrderBean, paymentRecord: PaymentRecordEntity?) {
        LogUtils.log("sendSmsOrEmail 1: $target, $isSms, ${orderBean.getOrderId()}, ${paymentRecord?.orderRecordId}")
        // Order receipt pages come first and trade receipt pages follow, and the server receives
        // them in that order.
        val htmlBodyArr = ArrayList<String>()
        //订单小票
        coverPrintOrderInfoToHtmlBody(orderBean).apply {
            if (!this.isNullOrEmpty()) htmlBodyArr.addAll(this)
        }

        LogUtils.log("sendSmsOrEmail 订单小票完成")
        //支付单小票
        if (paymentRecord != null) {
            val tradeReceiptHtml =
                coverPrintOrderTradeReceiptInfoToHtmlBody(orderBean, paymentRecord)
            if (!tradeReceiptHtml.isNullOrEmpty()) htmlBodyArr.addAll(tradeReceiptHtml)
        }

        // When both renderings produce nothing, no request is made.
        if (htmlBodyArr.isEmpty()) {
            LogUtils.log("sendSmsOrEmail htmlBodyList.isEmpty")
            return
        }
        // Email maps to noticeType 1 and SMS maps to noticeType 2.
        val noticeType = if (!isSms) 1 else 2
        val res = onNetworkSendSmsEmail(htmlBodyArr, noticeType, target)
        LogUtils.log("sendSmsOrEmail res=${res.code}")
    }

    private suspend fun onNetworkSendSmsEmail(htmlBodyList: List<String>, noticeType: Int, phoneEmail: String): Result<String> {
        // This result, with code -1 and an empty message, is returned for noticeType 0 and is also
        // handed to first as its fallback value.
        val defReturn = Result<String>()
        defReturn.code = -1
        defReturn.msg = ""
        if (noticeType == 0) return defReturn
        return withContext(Dispatchers.IO) {
            val map: MutableMap<String, Any> = mutableMapOf()
            map["htmlBody"] = htmlBodyList
            // merchantId is kept as a string in shop info and converted here. A non-numeric value
            // throws, and the catch in getMsgFromServer reports it.
            map["merchantId"] = GlobalDataManger.getShopInfoManger().shopInfo?.merchantId?.toInt() ?: 0
            map["merchantName"] = GlobalDataManger.getShopInfoManger().shopInfo?.merchantName ?: ""
            map["noticeType"] = noticeType
            map["time"] = TimeUtils.getUSTime(CommonUtil.createTime())
            map["toer"] = phoneEmail
            //发送短信或邮件
            val single = RequestModel.getInstance().noticeAfterPay(map).first(defReturn)
            single.toCoroutine()
        }
    }

    /***
     * 将支付单小票转换为html内容列表
     * orderBean 订单
     * paymentRecord 支付记录
     */
    private suspend fun coverPrintOrderTradeReceiptInfoToHtmlBody(orderBean: OrderBean, paymentRecord: PaymentRecordEntity): List<String> {
        // The coroutine stays suspended until NewPrintManger calls the callback. If it never does,
        // only cancellation ends the wait.
        return suspendCancellableCoroutine { continuation ->
            var isCallbackInvoked = false

            // The flag and the cancellation check make sure resume runs at most once, even if the
            // callback fires repeatedly or after a failure.
            val callback: (List<String>) -> Unit = { htmlBodys ->
                if (!isCallbackInvoked && !continuation.isCancelled) {
                    isCallbackInvoked = true
                    LogUtils.log("coverPrintOrderTradeReceiptInfoToHtmlBody ${htmlBodys.size}")
                    continuation.resume(htmlBodys)
                }
            }

            // A synchronous failure while building schemes or rendering resumes with an empty
            // list, so the order receipt can still be sent.
            try {
                val paySchemes = NewPrintManger.getTradeReceiptSchemeList(orderBean)
                NewPrintManger.coverPrintOrderTradeReceiptInfoToHtmlBody(
                    paySchemes,
                    orderBean,
                    paymentRecord,
                    PrintBusinessDataExt.payAfterOrderDataExt(),
                    callback
                )
            } catch (e: Exception) {
                LogUtils.log("coverPrintOrderTradeReceiptInfoToHtmlBody:" + e.message)
                if (!isCallbackInvoked && !continuation.isCancelled) {
                    isCallbackInvoked = true
                    continuation.resume(emptyList())
                }
            }

            // This is registered after rendering starts and only logs the cause. It performs no
            // cleanup of the render.
            continuation.invokeOnCancellation { cause ->
                cause?.let {
                    LogUtil.d("TicketMethodSend", "htmlList2 协程取消：${it.message}")
                }
            }
        }
    }


    /***
     * 将结账单小票转换为html内容列表
     * orderBean  订单
     */
    private suspend fun coverPrintOrderInfoToHtmlBody(orderBean: OrderBean): List<String> {
        // This mirrors the trade receipt wrapper, but renders order schemes for the order alone,
        // with no payment record.
        return suspendCancellableCoroutine { continuation ->
            var isCallbackInvoked = false

            // 定义回调函数，并确保只 resume 一次
            val callback: (List<String>) -> Unit = { htmlBodys ->
                if (!isCallbackInvoked && !continuation.isCancelled) {
                    isCallbackInvoked = true
                    LogUtils.log("coverPrintOrderInfoToHtmlBody ${htmlBodys.size}")
                    continuation.resume(htmlBodys)
                }
            }

            try {
                val orderSchemes = NewPrintManger.getOrderSchemeList(orderBean)
                NewPrintManger.coverPrintOrderInfoToHtmlBody(
                    orderSchemes,
                    orderBean,
                    PrintBusinessDataExt.payAfterOrderDataExt(),
                    callback
                )
            } catch (e: Exception) {
                // Resuming with an empty list here lets sendSmsOrEmail continue on to the trade
                // receipt.
                LogUtils.log("coverPrintOrderInfoToHtmlBody:" + e.message)
                // 发生异常时，如果尚未 resume 且未被取消，则 resume 空列表
                if (!isCallbackInvoked && !continuation.isCancelled) {
                    isCallbackInvoked = true
                    continuation.resume(emptyList())
                }
            }

            // 在协程取消时执行一些清理（例如日志）
            continuation.invokeOnCancellation { cause ->
                cause?.let {
                    LogUtils.log("TicketMethodSend", "htmlList1 协程取消：${it.message}")
                }
            }
        }
    }

}
