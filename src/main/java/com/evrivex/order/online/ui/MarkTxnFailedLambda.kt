package com.evrivex.order.online.ui

import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import kotlin.Unit

internal class MarkTxnFailedLambda(private val txnOrderId: String?,private val transId: String?) : Function0<Unit?> {
    override fun invoke() {
        // Only reports a PAY_FAIL log with fixed scene fields and changes no transaction state
        // itself. A null id is stored as "".
        LogReportManger.uploadLog(
            UploadLogEntity.SimpleLog(
                LogScene.PAY_FAIL,
                java.util.HashMap<String, String>().apply {
                    put("sceneInfo", "partial_approval_void后清理存疑交易")
                    put("biz", "online_pay")
                    put("orderId", txnOrderId.orEmpty())
                    put("transId", transId.orEmpty())
                    put("targetStatus", "1")
                    put("result", "success")
                }
            )
        )
    }
}
