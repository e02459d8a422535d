/*
 * Each call sends one simple log under the payment-failure scene, carrying the given order and
 * transaction ids; nothing here changes any transaction.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import kotlin.Unit

// 上报 partial_approval_void 后将存疑交易置为失败（targetStatus = 1）的日志
internal class MarkGiftCardTxnFailedAfterPartialVoid(
    private val orderId: String,
    private val transId: String
) : () -> Unit {
    override fun invoke() {
        // The result field is always "success"; no outcome is checked here.
        LogReportManger.uploadLog(
            UploadLogEntity.SimpleLog(
                LogScene.PAY_FAIL,
                hashMapOf(
                    "sceneInfo" to "partial_approval_void后清理存疑交易",
                    "biz" to "gift_card_pay",
                    "orderId" to orderId,
                    "transId" to transId,
                    "targetStatus" to "1",
                    "result" to "success",
                )
            )
        )
    }
}
