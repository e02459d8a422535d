/*
 * Relays a request from one device to a list of target devices over Netty channels and gathers
 * their replies into one answer sent back on the requester's channel. dealCrossDeviceRequest
 * validates the request and pushes a copy to each connected target with code 1020. If every target
 * already has a result it answers at once; otherwise it parks the request in crossMsgMap under its
 * msgId and returns code -2. dealCrossDeviceResponse stores each target's reply in that parked
 * entry and pushes the combined result once all targets have answered, while a background sweep
 * from startSchedule answers overdue entries with filler results. Order-entry requests first pass
 * a per-order lock kept in LockOrderRecord, which may answer directly or redirect the request to
 * the lock holder, and all access to crossMsgMap happens under the instance monitor.
 */
package com.evrivex.enginelib.business.model

import android.os.SystemClock

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.ConnectRecord
import com.evrivex.enginelib.business.LockOrderRecord
import com.evrivex.enginelib.business.PaymentDeviceRecord
import com.evrivex.enginelib.business.bean.CrossDeviceDataBean
import com.evrivex.enginelib.business.bean.CrossDeviceMsgBean
import com.evrivex.enginelib.business.bean.MsnHolderBean
import com.evrivex.enginelib.business.bean.enumtype.CrossDeviceTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.LockOrderRespTypeEnum
import com.evrivex.enginelib.gen.DeviceEntityDao
import com.evrivex.enginelib.kernel.bean.ClientInfo
import com.evrivex.enginelib.kernel.bean.RequestData
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.kernel.util.AESUtil
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.AppUtils
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.loglib.util.BatchTimer

import com.google.gson.reflect.TypeToken

import io.netty.channel.Channel
import io.netty.channel.ChannelFutureListener

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

// 跨设备模块
internal class CrossDeviceModel {

    companion object {
        /**
         * Default per-entry timeout of 60000 ms, and also the floor that parseMaxTimeOut never
         * returns below.
         */
        private const val TIME_OUT = (1 * 60 * 1000).toLong() // 超时为1分钟
    }

    /**
     * Handle of the one running sweep task; null when no sweep is scheduled, and any existing
     * handle is cancelled before a new one is stored.
     */
    private var schedulerFuture: ScheduledFuture<*>? = null
    /**
     * Pending requests keyed by msgId, each waiting for its targets' replies; a second request
     * with the same msgId replaces the earlier entry. Read and changed only while holding this
     * instance's monitor.
     */
    private val crossMsgMap = mutableMapOf<String, CrossDeviceMsgBean>()
    /**
     * One-thread pool created on first use; the timeout sweep runs on it.
     */
    private val scheduler by lazy {
        Executors.newScheduledThreadPool(1)
    }

    /**
     * Restarts the timeout sweep: it cancels any current sweep and schedules a new one that first
     * runs after 5 s and then 2 s after each run ends, so every call pushes the next check back.
     * The timeOut argument applies only to entries without a crossDataBean; others use TIME_OUT
     * or, for CLOVER_BATCH, parseMaxTimeOut of their own content.
     */
    private fun startSchedule(timeOut: Long = TIME_OUT) {
        try {
            // 先取消已经再循环的线程池
            schedulerFuture?.cancel(true)
            schedulerFuture = null
            // The task locks the same monitor as the @Synchronized handlers, so a reply cannot be
            // added to an entry while the sweep is answering and removing it.
            schedulerFuture = scheduler.scheduleWithFixedDelay({ synchronized(this@CrossDeviceModel) {
                val iterator = crossMsgMap.entries.iterator()
                val currentTime = SystemClock.elapsedRealtime()
                while (iterator.hasNext()) {
                    val crossMsgBean = iterator.next().value
                    // Per-entry limit, e.g. an entry added at elapsed 100000 ms with the 60000 ms
                    // default is answered on the first sweep after 160000 ms.
                    val beanTimeOut = crossMsgBean.crossDataBean?.let {
                        if (it.type == CrossDeviceTypeEnum.CLOVER_BATCH.type) parseMaxTimeOut(it.requestContent) else TIME_OUT
                    } ?: timeOut
                    if (currentTime - crossMsgBean.addTime > beanTimeOut) { // 移除超时内容
                        LogUtil.d("CROSS_TEST", "remove: ${currentTime}; ${crossMsgBean.addTime}")
                        val responseProtocol = ResponseProtocol<CrossDeviceDataBean>()
                        // 超时后未获取到内容，给出默认返回内容
                        crossMsgBean.crossDataBean?.executeSnList?.let { executeSnList ->
                            for (executeSn in executeSnList) {
                                // Targets that already replied keep their result; each silent
                                // target gets a code 0 "request time out." entry, so the requester
                                // still sees one result per target.
                                if (crossMsgBean.crossDataBean.responseResult.get(executeSn) == null) {
                                    val protocol = ResponseProtocol<String>()
                                    protocol.code = 0
                                    protocol.msg = "request time out."
                                    crossMsgBean.crossDataBean.responseResult.put(executeSn, protocol)
                                }
                            }
                        }
                        // The combined answer carries code 1 even when some targets timed out; the
                        // per-target outcomes are in responseResult.
                        responseProtocol.code = 1
                        // Request-side fields are cleared so the reply carries the collected
                        // results without the request payload.
                        crossMsgBean.crossDataBean?.apply {
                            executeSnList = null
                            requestContent = null
                            executeResponse = null
                        }
                        responseProtocol.data = crossMsgBean.crossDataBean
                        LogUtil.d("CROSS_TEST", "push client content: timeout")
                        // Sent with the requester's isKeep flag, so a short-lived requester
                        // channel is closed after this write.
                        pushClientContent(crossMsgBean.requestChannel, responseProtocol, crossMsgBean.isKeep)
                        // Removing through the iterator keeps the entry loop valid while the map
                        // shrinks.
                        iterator.remove()
                    }
                }
                // The sweep stops itself once nothing is pending; the next parked request starts a
                // new one.
                if (crossMsgMap.isEmpty()) {
                    schedulerFuture?.cancel(true)
                    schedulerFuture = null
                }
            } }, 5, 2, TimeUnit.SECONDS)
        } catch (e: Exception) {
            // A scheduling failure is only printed, so pending entries wait until a later request
            // starts the sweep again.
            e.printStackTrace()
        }
    }

    // 跨设备请求数据 处理
    fun dealCrossDeviceRequest(
        requestChannel: Channel?,
        param: Map<String, String>?,
        isKeep: Boolean
    ): ResponseProtocol<CrossDeviceDataBean> {
        // Public entry that parses the "data" parameter as CrossDeviceDataBean; a missing key or
        // bad JSON leaves null, which the private overload reports as "PARAM_DATA is null or
        // empty."
        var crossDeviceDataBean: CrossDeviceDataBean? = null
        val data = param?.get("data")
        try {
            crossDeviceDataBean = GsonUtil.fromJson<CrossDeviceDataBean>(data, object : TypeToken<CrossDeviceDataBean>() {}.type)
        } catch (e: Exception) {

        }
        return dealCrossDeviceRequest(requestChannel, crossDeviceDataBean, isKeep)
    }

    // 跨设备请求数据 处理
    @Synchronized
    private fun dealCrossDeviceRequest(
        requestChannel: Channel?,
        crossData: CrossDeviceDataBean?,
        isKeep: Boolean
    ): ResponseProtocol<CrossDeviceDataBean> {
        // Returned to the caller directly: code 0 with a message on a failed check, code 1 with
        // data when every target is answered at once, or -2 when the result will come later on
        // requestChannel.
        val responseProtocol = ResponseProtocol<CrossDeviceDataBean>()
        if (requestChannel == null) {
            responseProtocol.code = 0
            responseProtocol.msg = "Request channel is null."
            return responseProtocol
        }
        if (crossData == null) {
            responseProtocol.code = 0
            responseProtocol.msg = "PARAM_DATA is null or empty."
            return responseProtocol
        }
        val msgId = crossData.msgId
        if (msgId.isNullOrEmpty()) {
            responseProtocol.code = 0
            responseProtocol.msg = "data's msgId is null or empty."
            return responseProtocol
        }
        val requestContent = crossData.requestContent
        if (requestContent.isNullOrEmpty()) {
            responseProtocol.code = 0
            responseProtocol.msg = "data's requestContent is null or empty."
            return responseProtocol
        }
        // Connected clients keyed by device serial, used both for the lock check and to find each
        // target's push channel.
        val connectedClientMap = ConnectRecord.getConnectedClientMap()
        val paymentDeviceList = PaymentDeviceRecord.getPaymentDeviceList()
        // 特殊处理，如果是进单的类型，判断是否可进单
        val lockOrderResponse = dealLockOrder(crossData, connectedClientMap, responseProtocol, requestChannel)
        if (lockOrderResponse != null) {
            return lockOrderResponse
        }
        val executeSnList = crossData.executeSnList
        if (executeSnList.isNullOrEmpty()) {
            responseProtocol.code = 0
            responseProtocol.msg = "data's executeSnList is null or empty."
            return responseProtocol
        }
        // Order-entry requests may proceed without a bound payment device; every other type needs
        // at least one.
        if (crossData.type != CrossDeviceTypeEnum.ENTER_TABLE_OR_ORDER.type && paymentDeviceList.isEmpty()) {
            responseProtocol.code = 0
            responseProtocol.msg = "There is no binding of any available payment devices."
            return responseProtocol
        }
        // addTime comes from elapsedRealtime, the same clock the sweep compares against, so
        // wall-clock changes do not move timeouts.
        val crossDeviceMsgBean = CrossDeviceMsgBean(
            isKeep,
            SystemClock.elapsedRealtime(),
            requestChannel,
            crossData
        )
        // 获取已连接的子设备通道，并发送
        for (executeSn in executeSnList) {
            // Unreachable targets get an immediate code 0 result in responseResult so they still
            // count toward completion.
            val clientInfo = connectedClientMap[executeSn]
            if (clientInfo == null) {
                crossDeviceMsgBean.crossDataBean?.responseResult
                    ?.let { responseResult ->
                        val protocol = ResponseProtocol<String>()
                        protocol.code = 0
                        protocol.msg = "The sub device is not currently connected."
                        responseResult.put(executeSn, protocol)
                    }
                continue
            }
            val pushChannel = clientInfo.channel
            if (pushChannel == null || !pushChannel.isActive) {
                crossDeviceMsgBean.crossDataBean?.responseResult
                    ?.let { responseResult ->
                        val protocol = ResponseProtocol<String>()
                        protocol.code = 0
                        protocol.msg = "The sub device channel is null or not active."
                        responseResult.put(executeSn, protocol)
                    }
                continue
            }
            // Logging only; a target equal to this device's own serial is pushed over its channel
            // like any other.
            if (executeSn == AppUtils.getDeviceSn()) {
                LogReport.i(
                    LogModuleEnum.CONNECT.descriptionZh,
                    LogModuleEnum.CONNECT.descriptionEn,
                    "push to self, remote ip: ${pushChannel.remoteAddress()}，local ip: ${pushChannel.localAddress()}",
                    LogModuleEnum.CONNECT
                )
            }
            // Each target gets its own copy of the bean with code 1020, while the bean held in
            // crossDeviceMsgBean keeps collecting results.
            val dealCrossDataBean = crossDeviceMsgBean.crossDataBean?.copy()
            dealCrossDataBean?.requestContent = requestContent
            val pushResponseProtocol = ResponseProtocol<CrossDeviceDataBean>().apply {
                code = 1020
                data = dealCrossDataBean
            }
            pushClientContent(pushChannel, pushResponseProtocol)
        }
        // Completion is judged by count, e.g. targets [A, B] that are both unconnected give two
        // results, equal to the list size, so the answer returns at once and nothing is parked.
        val completeResponseResult = crossDeviceMsgBean.crossDataBean != null
                && crossDeviceMsgBean.crossDataBean.responseResult != null
                && executeSnList.size == crossDeviceMsgBean.crossDataBean.responseResult.size
        // 执行命令全部返回
        if (completeResponseResult) {
            responseProtocol.code = 1
            crossDeviceMsgBean.crossDataBean?.apply {
                this.executeSnList = null
                this.requestContent = null
                executeResponse = null
            }
            responseProtocol.data = crossDeviceMsgBean.crossDataBean
            return responseProtocol
        }
        // Parked only when some target was pushed and has not replied; with [A, B] where only A is
        // unconnected, one result against two targets parks the entry to wait for B.
        crossMsgMap[msgId] = crossDeviceMsgBean
        // 开启定时器
        if (crossData.type != CrossDeviceTypeEnum.CLOVER_BATCH.type) startSchedule()
        else startSchedule(parseMaxTimeOut(requestContent))
        // Returned when the entry is parked; the combined result is later written to
        // requestChannel by the response handler or by the sweep.
        responseProtocol.code = -2
        return responseProtocol
    }

    /**
     * 根据batch的调用sn数量动态计算超时时间，结果不小于 TIME_OUT。
     *
     * @param requestContent requestDataBean.requestContent 数据，传输类型对应`CrossDeviceTypeEnum.CLOVER_BATCH`
     *
     * @return long 超时毫秒数
     */
    private fun parseMaxTimeOut(requestContent: String?): Long {
        // No content means the default timeout.
        if (requestContent == null) return TIME_OUT
        return try {
            // Reads the content as a JSON object and takes its "snCountMap" field; a missing or
            // non-object field yields TIME_OUT.
            val asMap = GsonUtil.fromJson<Map<String, Any>>(requestContent, object : TypeToken<Map<String, Any>>() {}.type)
            val snCountMap = asMap["snCountMap"] as? Map<*, *> ?: return TIME_OUT
            // The largest numeric count among the map values drives the limit; non-numeric values
            // are dropped and an empty map gives 0.
            val maxTime = snCountMap
                .mapNotNull {
                    (it.value as? Number)?.toInt()
                }.maxOrNull() ?: 0
            // computeBatchTime's result is multiplied by 1000, so it is treated as seconds: 90
            // gives 90000 ms, while 40 gives 40000 ms and is raised to the 60000 ms floor.
            kotlin.math.max(
                BatchTimer.computeBatchTime(maxTime, 30L) * 1000L,
                TIME_OUT
            )
        } catch (e: Exception) {
            // Any parse failure falls back to the default.
            e.printStackTrace()
            TIME_OUT
        }
    }

    // 顶单排斥锁处理
    private fun dealLockOrder(
        crossData: CrossDeviceDataBean,
        connectClientMap: Map<String, ClientInfo>,
        response: ResponseProtocol<CrossDeviceDataBean>,
        requestChannel: Channel?
    ): ResponseProtocol<CrossDeviceDataBean>? {
        // Returns null to let the caller carry on forwarding, or a finished answer that the caller
        // returns as is; only order-entry requests are checked.
        if (crossData.type != CrossDeviceTypeEnum.ENTER_TABLE_OR_ORDER.type) {
            return null
        }
        // requestContent must parse into a MsnHolderBean with a non-empty msn for the requesting
        // device and a non-empty orderId.
        var requestContentBean: MsnHolderBean? = null
        try {
            requestContentBean = GsonUtil.fromJson<MsnHolderBean>(crossData.requestContent, MsnHolderBean::class.java)
        } catch (e: Exception) {

        }
        if (requestContentBean == null) {
            response.code = 0
            response.msg = "crossData.requestContent parse error"
            return response
        }
        val requestMsn = requestContentBean.msn
        if (requestMsn.isNullOrEmpty()) {
            response.code = 0
            response.msg = "requestContent.msn is null or empty."
            return response
        }
        val requestOrderId = requestContentBean.orderId
        if (requestOrderId.isNullOrEmpty()) {
            response.code = 0
            response.msg = "requestContent.orderId is null or empty."
            return response
        }
        val holderMsn = LockOrderRecord.getHolderMsn(requestOrderId)
        // 该订单无锁或锁已由本设备持有，直接允许请求
        if (holderMsn.isNullOrEmpty() || holderMsn == requestMsn) {
            // 记录该msn为订单锁的持有者
            LockOrderRecord.updateHolderMap(requestMsn, requestOrderId)
            // Each direct answer puts the verdict under the requester's msn in responseResult and
            // returns the stripped crossData as data with outer code 1.
            response.code = 1
            response.msg = "success"
            val protocol = ResponseProtocol<String>()
            protocol.code = LockOrderRespTypeEnum.ENTER_ENABLE.type
            protocol.msg = "accessibility"
            // crossData is changed in place, so the caller's bean also loses executeSnList and
            // requestContent.
            val executeResponse = crossData.apply {
                executeSnList = null
                requestContent = null
                executeResponse = null
            }
            executeResponse.responseResult?.put(requestMsn, protocol)
            response.data = executeResponse
            return response
        }
        // 已有其他设备在请求该订单，拒绝本次请求
        val queueMsn = LockOrderRecord.getRequestMsn(requestOrderId)
        // A request for a locked order is refused while a different device is already queued for
        // it; the queued device asking again passes through.
        if (!queueMsn.isNullOrEmpty() && requestMsn != queueMsn) {
            response.code = 1
            response.msg = "success"
            val protocol = ResponseProtocol<String>()
            protocol.code = LockOrderRespTypeEnum.ENTER_DISABLE.type
            protocol.msg = "disable"
            val executeResponse = crossData.apply {
                executeSnList = null
                requestContent = null
                executeResponse = null
            }
            executeResponse.responseResult?.put(requestMsn, protocol)
            response.data = executeResponse
            return response
        }
        // 更新requestMap，记录本次请求
        LockOrderRecord.updateRequestMap(requestMsn, requestOrderId)
        // 如果锁的持有者不存在了
        if (connectClientMap[holderMsn] == null) {
            LockOrderRecord.updateHolderMap(holderMsn, "")
            LockOrderRecord.updateHolderMap(requestMsn, requestOrderId)
            response.code = 1
            response.msg = "success"
            val protocol = ResponseProtocol<String>()
            protocol.code = LockOrderRespTypeEnum.ENTER_ENABLE.type
            protocol.msg = "accessibility"
            val executeResponse = crossData.apply {
                executeSnList = null
                requestContent = null
                executeResponse = null
            }
            executeResponse.responseResult?.put(requestMsn, protocol)
            response.data = executeResponse
            return response
        }
        // 重新赋值执行设备为锁持有者
        crossData.executeSnList = mutableListOf(holderMsn)
        // 移除请求map中，本次请求的设备的返回
        crossData.responseResult?.remove(requestMsn)
        return null
    }

    // 跨设备响应数据 处理
    fun dealCrossDeviceResponse(msn: String?, param: Map<String, String>?): ResponseProtocol<*> {
        // Same parsing as the request path; msn is the replying device's serial and becomes the
        // key for its result.
        var crossDeviceDataBean: CrossDeviceDataBean? = null
        val data = param?.get("data")
        try {
            crossDeviceDataBean = GsonUtil.fromJson<CrossDeviceDataBean>(data, object : TypeToken<CrossDeviceDataBean>() {}.type)
        } catch (e: Exception) {

        }
        return dealCrossDeviceResponse(msn, crossDeviceDataBean)
    }

    // 跨设备响应数据 处理
    @Synchronized
    private fun dealCrossDeviceResponse(msn: String?, crossData: CrossDeviceDataBean?): ResponseProtocol<*> {
        // The responding device gets code 1 "success" once its result is stored, whether or not
        // that completed the request.
        val responseProtocol = ResponseProtocol<CrossDeviceDataBean>()
        if (crossData == null) {
            responseProtocol.code = 0
            responseProtocol.msg = "PARAM_DATA is null or empty."
            return responseProtocol
        }
        if (msn.isNullOrEmpty()) {
            responseProtocol.code = 0
            responseProtocol.msg = "msn is null or empty"
            return responseProtocol
        }
        // 特殊处理，如果是进单的类型，解除该设备的锁
        responseLockRecord(crossData)

        // Lock records are already updated at this point, so an order-entry reply changes them
        // even when its msgId is missing or its request has timed out.
        val msgId = crossData.msgId
        if (msgId.isNullOrEmpty()) {
            responseProtocol.code = 0
            responseProtocol.msg = "data's msgId is null or empty"
            return responseProtocol
        }
        var completeResponse: Boolean
        val crossMsgBean = crossMsgMap[msgId]
        LogUtil.d("CROSS_TEST", "getResponse ${crossMsgBean}")
        // No entry means the request already completed, was answered by the sweep, or was never
        // parked.
        if (crossMsgBean == null) {
            responseProtocol.code = 0
            responseProtocol.msg = "crossMsgBean is null or empty"
            return responseProtocol
        }
        if (crossData.executeResponse == null) {
            responseProtocol.code = 0
            responseProtocol.msg = "executeResponse is null"
            return responseProtocol
        }
        // Keyed by msn, so a repeated reply from the same device overwrites its earlier result
        // instead of counting twice.
        crossMsgBean.crossDataBean?.responseResult?.put(msn, crossData.executeResponse!!)
        // Complete when results match targets: with targets [A, B], A's reply gives 1 of 2 and
        // waits, and B's reply makes 2 of 2.
        completeResponse = crossMsgBean.crossDataBean?.executeSnList
            ?.let { it.size == (crossMsgBean.crossDataBean?.responseResult?.size ?: 0) } ?: false
        if (completeResponse) {
            val newResponseProtocol = ResponseProtocol<CrossDeviceDataBean>()
            crossMsgBean.crossDataBean?.apply {
                executeSnList = null
                requestContent = null
                executeResponse = null
            }
            newResponseProtocol.code = 1
            newResponseProtocol.data = crossMsgBean.crossDataBean
            LogUtil.d("CROSS_TEST", "push request client result: ${GsonUtil.jsonToString(newResponseProtocol)}")
            pushClientContent(crossMsgBean.requestChannel, newResponseProtocol, crossMsgBean.isKeep)
            // Removing the entry means a later reply with this msgId gets "crossMsgBean is null or
            // empty".
            crossMsgMap.remove(msgId)
        }
        responseProtocol.code = 1
        responseProtocol.msg = "success"
        return responseProtocol
    }

    // 特殊处理，如果是进单的类型，解除该设备的锁
    private fun responseLockRecord(crossData: CrossDeviceDataBean) {
        // Only order-entry replies with an executeResponse and a parseable requestContent change
        // lock records.
        if (crossData.type != CrossDeviceTypeEnum.ENTER_TABLE_OR_ORDER.type) {
            return
        }
        val executeResponse = crossData.executeResponse ?: return
        val requestContentBean: MsnHolderBean? = try {
            GsonUtil.fromJson<MsnHolderBean>(crossData.requestContent, MsnHolderBean::class.java)
        } catch (e: Exception) {
            null
        }
        if (requestContentBean == null) {
            return
        }
        // On OTHER_AGREE the requester becomes holder of the order if it still has a recorded
        // request, and the device named in executeResponse.data is cleared as a holder.
        if (executeResponse.code == LockOrderRespTypeEnum.OTHER_AGREE.type) {
            val requestId = LockOrderRecord.getRequestId(requestContentBean.msn)
            if (requestId.isNotEmpty()) {
                LockOrderRecord.updateHolderMap(requestContentBean.msn, requestContentBean.orderId)
            }
            val responseHolderBean: MsnHolderBean? = try {
                GsonUtil.fromJson<MsnHolderBean>(executeResponse.data, MsnHolderBean::class.java)
            } catch (e: Exception) {
                null
            }
            LockOrderRecord.updateHolderMap(responseHolderBean?.msn, "")
        }
        // Every such reply clears the requester's queued entry, agreed or not, so other devices
        // may queue for the order again.
        LockOrderRecord.updateRequestMap(requestContentBean.msn, "")
    }

    // 向客户端推送加密内容
    private fun pushClientContent(channel: Channel?, response: ResponseProtocol<*>, isKeep: Boolean = true) {
        // Without a channel the message is logged and dropped.
        if (channel == null) {
            LogReport.i(
                LogModuleEnum.CONNECT.descriptionZh,
                LogModuleEnum.CONNECT.descriptionEn,
                "pushClientContent channel is empty",
                LogModuleEnum.CONNECT
            )
            return
        }
        // The response is serialized, AES-encrypted with AESUtil.getKey(false) and wrapped in a
        // RequestData before writing; an empty encryption result drops the message with a log
        // entry.
        val encryptData = AESUtil.encrypt(GsonUtil.jsonToString(response), AESUtil.getKey(false))
        if (encryptData.isNullOrEmpty()) {
            LogReport.i(
                LogModuleEnum.CONNECT.descriptionZh,
                LogModuleEnum.CONNECT.descriptionEn,
                "pushClientContent encrypt data is empty",
                LogModuleEnum.CONNECT
            )
            return
        }
        val requestData = RequestData(encryptData, false)
        // Both branches write the same framed text; when isKeep is false the CLOSE listener closes
        // the channel once the write completes, whether it succeeded or not.
        if (isKeep) channel.writeAndFlush(GsonUtil.jsonToString(requestData) + "\$-&") // 持续连接
        else channel.writeAndFlush(GsonUtil.jsonToString(requestData) + "\$-&") // 短连接
            .addListener(ChannelFutureListener.CLOSE)
    }

    private fun getDeviceName(sn: String?, shopId: String?): String {
        return if (sn.isNullOrEmpty() || shopId.isNullOrEmpty())
            ""
        else {
            try {
                EngineHelper.getInstance().daoSession.deviceEntityDao.queryBuilder()
                    .where(DeviceEntityDao.Properties.IsDel.eq(0))
                    .where(DeviceEntityDao.Properties.MerchantId.eq(shopId))
                    .where(DeviceEntityDao.Properties.SerialNumber.eq(sn))
                    .unique().realDeviceName
            } catch (e: Exception) {
                ""
            }
        }
    }
}
