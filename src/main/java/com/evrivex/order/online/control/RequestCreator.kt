package com.evrivex.order.online.control

import com.evrivex.order.common.data.JsonTools

/**
 * 请求消息构造器，构造 JSON 消息帧。
 */
object RequestCreator {

    // =========================================================================
    // 核心工厂
    // =========================================================================

    /**
     * 构造通用 JSON 消息帧
     * @param type  请求类型，对应 [OnlineConstants.CodeRequest] 中的常量
     * @param extras 额外字段，由调用方按需注入
     * @return JSON 字符串
     */
    private fun getJsonMessage(type: Int, extras: ((HashMap<String, Any>) -> Unit)? = null): String {
        // Every message carries ImReceiveType and client=ANDROID before any extras are applied.
        val map = HashMap<String, Any>()
        map["ImReceiveType"] = type
        map["client"] = "ANDROID"
        // extras runs after the base fields, so a key it sets replaces ImReceiveType or client.
        extras?.invoke(map)
        return JsonTools.toJson(map)
    }

    // =========================================================================
    // 具体构造方法
    // =========================================================================

    /**
     * 连接 ACK — type=1
     */
    fun getConnectACK(): String = getJsonMessage(OnlineConstants.CodeRequest.TYPE_CONNECTED)

    /**
     * 获取打印任务 — type=2
     */
    fun getPrintTask(): String = getJsonMessage(OnlineConstants.CodeRequest.TYPE_GET_PRINT_TASK) {
        // ImUnifiedTicket=1 is sent only on print-task and print-finish requests.
        it["ImUnifiedTicket"] = 1
    }

    /**
     * 标记当前任务已在本地打印完成 — type=3
     * @param score    任务号
     * @param ip       打印 ip
     * @param errorMsg 附加的错误信息
     */
    fun getPrintResult(score: String, ip: String = "", errorMsg: String = ""): String =
        getJsonMessage(OnlineConstants.CodeRequest.TYPE_PRINT_FINISH) {
            it["score"] = score
            // With default ip and errorMsg, score "42" gives a memo ending "打印 ip= " with a
            // trailing space.
            it["memo"] = "任务 $score 已在 Android 端打印完成，打印 ip=$ip $errorMsg"
            it["ImUnifiedTicket"] = 1
        }

    /**
     * 打印扩展 — type=5
     * @param score 任务号
     */
    fun getPrintExtend(score: String, ip: String = ""): String =
        getJsonMessage(OnlineConstants.CodeRequest.TYPE_PRINT_EXTEND) {
            it["score"] = score
        }

    /**
     * 拉取订单详情 — type=110
     * @param orderIds 订单号列表
     */
    fun getOrderDetail(orderIds: List<String>): String =
        getJsonMessage(OnlineConstants.CodeRequest.TYPE_GET_ORDER_DETAIL) {
            // An empty list is still sent; no check guards it.
            it["orderIds"] = orderIds
        }

    /**
     * 心跳 — type=4
     */
    fun getHeartbeat(): String = getJsonMessage(OnlineConstants.CodeRequest.TYPE_HEARTBEAT)

    /**
     * 拉取订单列表 — type=100
     */
    fun getOrderList(): String = getJsonMessage(OnlineConstants.CodeRequest.TYPE_GET_ORDER_LIST) {
        it["time"] = 0
    }
}
