/*
 * Uploads a PAY_FAIL log recording whether clearing the last pay info after a declined void
 * succeeded. It gathers the order id, customer id, transaction id, error message and the card
 * result serialized to JSON. Any missing value becomes an empty string.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity

class PayFailureLogAction(
    private val payment: CardPayment,
    private val cardResult: CardResultBean?,
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        val customerId = payment.orderBean.customerEntity?.customerId
        val transId = cardResult?.transId ?: ""
        val errorMsg = cardResult?.errorMsg ?: ""
        val result = cardResult?.let { GsonUtil.jsonToString(it) }
        val content = hashMapOf(
            "orderId" to payment.orderBean.orderId,
            "customerId" to (customerId ?: ""),
            "transId" to transId,
            "errorMsg" to errorMsg,
            "cardResult" to (result ?: ""),
        ).apply {
            // The success flag picks the suffix of the scene text, so one log scene covers both
            // outcomes.
            this["scene"] = "void declined 清除 LastPayInfo${if (success) "成功" else "失败"}"
        }
        LogReportManger.uploadLog(
            UploadLogEntity.SimpleLog(LogScene.PAY_FAIL, content)
        )
    }
}
