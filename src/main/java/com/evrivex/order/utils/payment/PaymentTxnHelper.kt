/*
 * Builds PaymentTxn models from host entities and runs a host query, upsert and status-mark chain
 * for payment transactions, plus helpers for log fields and POS labels. markStatus checks the ids
 * and maps the scene to a biz type. It then calls queryByBizTypeAndOrderId, and only when the host
 * row's transId matches does it set recordStatus and hand that row to upsert. Both network helpers
 * post their callbacks to the main thread through MainThreadExecutor, so markStatus's follow-up
 * logic and its then callback run there. Each step logs under LOG_TAG through fbLog, with ids
 * shortened by conciseField.
 */
package com.evrivex.order.utils.payment

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.common.model.PaymentTxn
import com.evrivex.enginelib.entity.PaymentTxnEntity
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.utils.MainThreadExecutor

/**
 * 支付 txn 辅助函数：
 * 1. 拼装 PaymentTxn 实体；
 * 2. 主机 txn 的查询 / 写入 / 改状态链路
 *    （[queryByBizTypeAndOrderId] + [upsert] + [markStatus]）。
 */
object PaymentTxnHelper {

    /**
     * Values sent as the biz_type request parameter. bizTypeForScene maps scenes only to ONLINE,
     * F4 and GIFT_CARD, so markStatus never queries with BIZ_TYPE_STATION.
     */
    const val BIZ_TYPE_ONLINE = 2
    const val BIZ_TYPE_STATION = 1

    /**
     * Scene strings are used only for logging, except in markStatus, where they also select the
     * bizType to query.
     */
    const val SCENE_F4 = "f4"
    const val SCENE_ONLINE = "online"
    const val SCENE_GIFT_CARD = "giftCard"

    /** 未指定场景时的默认值 */
    private const val SCENE_UNKNOWN = "unknown"

    const val BIZ_TYPE_GIFT_CARD = 3

    const val BIZ_TYPE_F4 = 4

    /** 兜底链路日志统一 tag */
    const val LOG_TAG = "PaymentTxnFallback"

    /**
     * 兜底链路统一日志入口：在一个 tag 下串起「查询 / 写入 / 改状态」。
     */
    internal fun fbLog(scene: String, step: String, detail: String) {
        LogUtils.log(LOG_TAG, "scene=$scene step=$step $detail")
    }

    /** 避免把完整 orderId/transId 打进日志；短字符串原样，长字符串只打长度与尾段 */
    internal fun conciseField(label: String, value: String?): String {
        // Null or whitespace-only values log as "<empty>". Values of 14 characters or fewer are
        // printed whole, while a 20-character id such as "ABCDEFGHIJKLMN123456" logs as
        // "orderId(len=20,tail=123456)".
        val v = value?.trim().orEmpty()
        if (v.isEmpty()) return "$label=<empty>"
        return if (v.length <= 14) "$label=$v" else "$label(len=${v.length},tail=${v.takeLast(6)})"
    }

    /**
     * Any other scene, including the default SCENE_UNKNOWN, returns null, which makes markStatus
     * skip the host query and go straight to then.
     */
    private fun bizTypeForScene(scene: String): Int? = when (scene) {
        SCENE_ONLINE -> BIZ_TYPE_ONLINE
        SCENE_F4 -> BIZ_TYPE_F4
        SCENE_GIFT_CARD -> BIZ_TYPE_GIFT_CARD
        else -> null
    }

    /**
     * 主机查询结果：有 HTTP 成功但 data 可为空（主机无行）；请求失败/业务码非 1 视为链路异常。
     */
    sealed class QueryOutcome {
        /**
         * Ok with a null paymentTxn means the request succeeded but the host has no row. That is
         * distinct from HostLinkFailed, which covers transport errors and any response whose code
         * is not 1.
         */
        data class Ok(val paymentTxn: PaymentTxn?) : QueryOutcome()
        object HostLinkFailed : QueryOutcome()
    }

    /**
     * 按业务线 + orderId 查主机是否已有 txn（内部切主线程回调）。
     */
    fun queryByBizTypeAndOrderId(
        bizType: Int,
        orderId: String,
        scene: String = SCENE_UNKNOWN,
        callback: (QueryOutcome) -> Unit
    ) {
        fbLog(scene, "query_start", "bizType=$bizType ${conciseField("orderId", orderId)}")
        // Sends order_id and biz_type as strings. onComplete does nothing, so the caller's
        // callback is invoked only from onResult or onFail.
        SendToContentServer.sendData(
            "order/query/payment/txn",
            hashMapOf("order_id" to orderId, "biz_type" to bizType.toString()),
            object : NetCallback<ResponseProtocol<PaymentTxnEntity>> {
                override fun onResult(response: ResponseProtocol<PaymentTxnEntity>?) {
                    MainThreadExecutor.runOnMainThread {
                        val code = response?.code
                        // A null response gives a null code, so it also takes this failure branch.
                        if (code != 1) {
                            fbLog(scene, "query_result", "code=$code treat_as_host_fail")
                            callback(QueryOutcome.HostLinkFailed)
                            return@runOnMainThread
                        }
                        val entity = response?.data
                        // A code-1 response with null data yields Ok(null), which markStatus
                        // treats as no matching row.
                        val txn = entity?.let { entityToModel(it) }
                        fbLog(
                            scene,
                            "query_result",
                            "code=$code ${conciseField("transId", txn?.transId)} bizType=${txn?.bizType} recordStatus=${txn?.recordStatus} hasRow=${txn != null}"
                        )
                        callback(QueryOutcome.Ok(txn))
                    }
                }

                override fun onFail(throwable: Throwable?) {
                    MainThreadExecutor.runOnMainThread {
                        fbLog(
                            scene,
                            "query_fail",
                            "err=${throwable?.javaClass?.simpleName} msg=${throwable?.message}"
                        )
                        callback(QueryOutcome.HostLinkFailed)
                    }
                }

                override fun onComplete() {
                }
            }
        )
    }

    /**
     * 写入 / 更新一条 txn（内部切主线程回调）。
     */
    fun upsert(
        paymentTxn: PaymentTxn,
        scene: String = SCENE_UNKNOWN,
        callback: ((Boolean) -> Unit)?
    ) {
        fbLog(
            scene,
            "upsert_start",
            "${conciseField("orderId", paymentTxn.orderId)} ${conciseField("transId", paymentTxn.transId)} bizType=${paymentTxn.bizType} recordStatus=${paymentTxn.recordStatus}"
        )
        val params = hashMapOf<String, String>()
        // The whole model is serialized to JSON and sent as a single "data" parameter.
        params["data"] = GsonUtil.jsonToString(paymentTxn)
        SendToContentServer.sendData(
            "order/add/payment/txn",
            params,
            object : NetCallback<ResponseProtocol<Boolean>> {
                override fun onResult(result: ResponseProtocol<Boolean>?) {
                    MainThreadExecutor.runOnMainThread {
                        // Success requires a non-null result, code 1 and data exactly true. For
                        // example, code 1 with data false or null reports false.
                        val ok = result != null && result.code == 1 && result.data == true
                        fbLog(scene, "upsert_result", "code=${result?.code} data=${result?.data} success=$ok")
                        // The callback is optional; a null callback makes the write
                        // fire-and-forget while still logging the result.
                        callback?.invoke(ok)
                    }
                }

                override fun onFail(e: Throwable?) {
                    MainThreadExecutor.runOnMainThread {
                        fbLog(scene, "upsert_fail", "err=${e?.javaClass?.simpleName} msg=${e?.message}")
                        callback?.invoke(false)
                    }
                }

                override fun onComplete() {
                }
            }
        )
    }

    /**
     * 主机查询后把 txn 置为指定状态并 upsert。
     *
     * - **查询返回 HostLinkFailed**：只调用 [then]，不写；
     * - **查询成功**：仅当主机行的 transId 与调用方传入的 [transId] 一致时才更新状态，
     *   否则只调用 [then]；
     * - 除 [earlyExitCheck] 提前退出外，任意路径结束后调用 [then]。
     *
     * [orderId] / [transId] 为空或场景无对应 bizType → 只跑 [then]，不查主机。
     */
    fun markStatus(
        orderId: String?,
        transId: String?,
        targetStatus: Int,
        earlyExitCheck: (() -> Boolean)?,
        then: (() -> Unit)?,
        scene: String = SCENE_UNKNOWN
    ) {
        // Whitespace-only ids count as missing. The trimmed values are the ones logged, sent as
        // order_id and compared against the host transId.
        val oid = orderId?.trim()?.takeIf { it.isNotEmpty() }
        val tid = transId?.trim()?.takeIf { it.isNotEmpty() }

        if (oid == null) {
            fbLog(scene, "mark_skip", "reason=empty_orderId targetStatus=$targetStatus")
            // Skip paths still post then to the main thread, so callers see the same thread as
            // after a completed query.
            MainThreadExecutor.runOnMainThread { then?.invoke() }
            return
        }
        if (tid == null) {
            fbLog(
                scene,
                "mark_skip",
                "reason=empty_transId orderId=${conciseField("orderId", oid)} targetStatus=$targetStatus"
            )
            MainThreadExecutor.runOnMainThread { then?.invoke() }
            return
        }

        val bizType = bizTypeForScene(scene)
        if (bizType == null) {
            fbLog(scene, "mark_skip", "reason=unknown_scene_no_bizType targetStatus=$targetStatus")
            MainThreadExecutor.runOnMainThread { then?.invoke() }
            return
        }

        fbLog(
            scene,
            "mark_start",
            "bizType=$bizType ${conciseField("orderId", oid)} ${conciseField("transId", tid)} targetStatus=$targetStatus"
        )
        queryByBizTypeAndOrderId(bizType, oid, scene) { outcome ->
            if (earlyExitCheck?.invoke() == true) {
                fbLog(scene, "mark_early_exit", "${conciseField("orderId", oid)} ${conciseField("transId", tid)}")
                return@queryByBizTypeAndOrderId
            }
            when (outcome) {
                is QueryOutcome.HostLinkFailed -> {
                    fbLog(
                        scene,
                        "mark_host_fail_then",
                        "${conciseField("orderId", oid)} ${conciseField("transId", tid)}"
                    )
                    then?.invoke()
                }

                is QueryOutcome.Ok -> {
                    val hostTxn = outcome.paymentTxn
                    // The trimmed tid is compared with the host transId as returned. For example,
                    // a host row with transId "T1" against tid "T2" runs then without writing
                    // anything.
                    if (hostTxn == null || hostTxn.transId != tid) {
                        fbLog(
                            scene,
                            "mark_no_row",
                            "${conciseField("orderId", oid)} expectTrans=${conciseField("transId", tid)} dbTrans=${conciseField("transId", hostTxn?.transId)}"
                        )
                        then?.invoke()
                        return@queryByBizTypeAndOrderId
                    }
                    // Mutates the queried object in place, so the upsert sends back every other
                    // field exactly as the host returned it.
                    hostTxn.recordStatus = targetStatus
                    // then runs whether the upsert succeeded or failed, because the Boolean result
                    // is ignored.
                    upsert(hostTxn, scene) { then?.invoke() }
                }
            }
        }
    }

    /**
     * Arguments are positional, so their order must follow PaymentTxn's constructor parameters. A
     * shopId of 0 is mapped to null instead of "0".
     */
    fun entityToModel(entity: PaymentTxnEntity): PaymentTxn {
        return PaymentTxn(
            entity.transId,
            entity.bizType,
            entity.orderId,
            entity.createTime,
            entity.shopId.takeIf { it != 0L }?.toString(),
            entity.posSn,
            entity.operator,
            entity.operatorId,
            entity.reqAmount,
            entity.paySn,
            entity.payDeviceType,
            entity.payDeviceName,
            entity.posName,
            entity.recordStatus
        )
    }

    /**
     * 消息中展示的 POS 标签：优先名称，其次编号，都为空返回空串。
     */
    fun posLabelForMessage(txn: PaymentTxn): String {
        // A whitespace-only name falls through to the serial number. Whichever value is chosen is
        // returned trimmed.
        val name = txn.posName?.trim()
        if (!name.isNullOrEmpty()) return name
        val sn = txn.posSn?.trim()
        if (!sn.isNullOrEmpty()) return sn
        return ""
    }

    /** POS 编号末 4 位，编号为空返回空串 */
    fun posSnTailForMessage(txn: PaymentTxn): String {
        val sn = txn.posSn?.trim()
        if (sn.isNullOrEmpty()) return ""
        // For example, "SN00123456" gives "3456". A trimmed serial shorter than four characters is
        // returned whole.
        return sn.takeLast(4)
    }
}
