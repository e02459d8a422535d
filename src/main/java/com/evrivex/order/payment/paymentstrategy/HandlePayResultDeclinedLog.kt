/*
 * Sends a PAY_FAIL log entry that describes the order, the customer and the card result, with
 * scene text whose suffix depends on the Boolean passed in; the class is used as a (Boolean) ->
 * Unit callback.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity

/**
 * 埋点
 */
internal class HandlePayResultDeclinedLog(
    private val payment: CardPayment,
    private val cardResult: CardResultBean?,
) : (Boolean) -> Unit {
    override operator fun invoke(result: Boolean) {
        val scene = "void declined 清除 LastPayInfo${if (result) "成功" else "失败"}"
        // Missing customer or card values become empty strings, so every key is always present;
        // the card result is serialized whole to JSON.
        val logMap = hashMapOf<String, String>(
            "orderId" to payment.orderBean.orderId,
            "customerId" to (payment.orderBean.customerEntity?.customerId ?: ""),
            "transId" to (cardResult?.transId ?: ""),
            "errorMsg" to (cardResult?.errorMsg ?: ""),
            "cardResult" to (cardResult?.let { GsonUtil.jsonToString(it) } ?: "")
        )
        logMap["scene"] = scene
        LogReportManger.uploadLog(UploadLogEntity.SimpleLog(logScene = LogScene.PAY_FAIL, params = logMap))
    }
}
