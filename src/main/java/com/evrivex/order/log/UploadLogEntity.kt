/*
 * Defines the log records that are turned into JSON for upload. Each nested record extends a
 * sealed base whose toJson serializes the record itself through a Gson that uses LogSceneAdapter
 * for LogScene values. Records that override logScene carry the scene in their JSON. The others
 * keep the base default, which is excluded. Several records stamp their creation time from
 * LogUtils.
 */
package com.evrivex.order.log

import com.evrivex.order.online.printer.OnlinePrintDataExt
import com.evrivex.order.utils.LogUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder

sealed class UploadLogEntity private constructor() {
    @Transient
    var gson: Gson? = GsonBuilder().registerTypeHierarchyAdapter(LogScene::class.java, LogSceneAdapter()).create()

    /**
     * The base backing field is transient, so this default never reaches the JSON. Subclasses that
     * override it get their own non-transient field, which Gson writes through LogSceneAdapter.
     */
    @Transient
    open val logScene: LogScene = LogScene.UNKNOWN

    fun toJson(): String {
        // Rebuilds the Gson with the same adapter when the field has been set to null, so toJson
        // still produces output rather than an empty string.
        if (gson == null) {
            gson = GsonBuilder().registerTypeHierarchyAdapter(LogScene::class.java, LogSceneAdapter()).create()
        }
        return gson?.toJson(this).orEmpty()
    }



    data class OrderLog(val orderId: String?, val qrOrderId: String?, val goodList: List<OrderGood>?, val tag: String = "", val uuid: String = "") : UploadLogEntity()

    data class OrderGood(val name: String, val quantity: Int, val saveStatue: String?, val oPid: String?, val localOPid: String?)

    data class OrderDetailLog(val uuid: String, val tag: String, val orderDetail: Map<String, Any?>?, val extra: Map<String, Any>? = null) : UploadLogEntity() {
        /**
         * Captured once at construction, so it records when the entry was created, not when toJson
         * runs. Because it is declared in the body, it is left out of equals and copy.
         */
        val time: String = LogUtils.getCurTimeStr()
    }

    data class SimpleLog(override val logScene: LogScene, val params: Map<String, String?>? = null) : UploadLogEntity() {
        val time: String = LogUtils.getCurTimeStr()
    }

    data class TipAdjustLog(
        val uuid: String,
        override val logScene: LogScene,
        var extraMsg: String? = null,
        var record: TipAdjustRecord? = null
    ) : UploadLogEntity() {
        val time: String = LogUtils.getCurTimeStr()
    }

    data class BatchLog(override val logScene: LogScene, var record: BatchOperationRecord? = null) : UploadLogEntity() {
        val time: String = LogUtils.getCurTimeStr()
    }

    /**
     * 支付日志
     * [logScene] 支付类型
     * [detailInfo] 详情日志
     * [time] 打印时间
     */
    data class PaymentLog(
        override val logScene: LogScene,
        val detailInfo: Map<String, Any>? = null
    ) : UploadLogEntity() {
        val time: String = LogUtils.getCurTimeStr()
    }

    /**
     * 厨打详情日志
     * [orderId] 订单id
     * [orderNo] 订单编号
     * [schemeId] 方案id
     * [schemeName] 方案名称
     * [ipAddress] ip地址
     * [printTaskId] 打印任务id
     * [isManualPrint] 是否手动打印
     * [logTime] 打印时间
     */
    data class PrintLog(
        val orderId: String = "",
        val orderNo: String = "",
        val schemeId: String = "",
        val schemeName: String = "",
        val ipAddress: String = "",
        val printTaskId: String = "",
        val isManualPrint: Boolean,
        val logTime: String,

        val content: String? = null,
        var zHasHtmlContent: String? = "",
        var commitId: String? = null,
        var ticketConfig: String? = "",
        var extendJson: String? = ""
    ) : UploadLogEntity()

    /**
     * 线上厨打详情日志
     * [orderId] 订单id
     * [schemeName] 方案名
     * [schemeId] 方案id
     * [ipAddress] ip地址
     * [printTaskId] 打印任务id
     * [logTime] 打印时间
     * [printDataExt] 打印数据
     * [content] 打印内容
     */
    data class OnlinePrintLog(
        val orderId: String,
        val schemeName: String,
        val schemeId: String,
        val ipAddress: String,
        val printTaskId: String,
        val logTime: String,

        val printDataExt: OnlinePrintDataExt? = null,
        var content: String? = null
    ) : UploadLogEntity()


}
