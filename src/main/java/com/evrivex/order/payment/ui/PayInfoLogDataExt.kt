/*
 * Collects the fields of one payment log entry for an order or a transaction and sends them to the
 * log reporter. Each companion factory gives the entry a fresh random UUID plus either an order id
 * or an original transaction id. Callers then fill the mutable fields and call upload with a
 * LogScene, which wraps the instance under the "payInfo" key in a PaymentLog.
 */
package com.evrivex.order.payment.ui

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import java.util.UUID

data class PayInfoLogDataExt(
    var uuid: String? = "",
    var orderId: String? = "",//订单id
    var customerId: String? = "",//用户id
    var orderNo: String? = "",//订单号
    var payableAmount: String? = "",//应收金额
    var actualAmount: String? = "",//实收金额
    var baseAmount: String? = "",
    var tipAmount: String? = "",
    var platFormType: String? = "",//支付平台类型

    var orderStatus: String? = "",

    var cardResultBean: CardResultBean? = null,
    var resultMsg: String? = null,
    var reportEcrRefNum: String? = null,

    var note: String? = "",
    var note1: String? = "",

    var requestContent: String? = null,
    var responseContent: String? = null,
    var origTransId: String? = "",
    var clientOrderId: String? = "",
    var cardpointToken: String? = null,
    var expiry: String? = null,

    var extMap: Map<String, String> = LinkedHashMap()//额外的字段
) {
    companion object {

        fun newOrderPayInfoLogDataExt(orderId: String?): PayInfoLogDataExt {
            val uuid = UUID.randomUUID().toString()
            return PayInfoLogDataExt(uuid = uuid, orderId = orderId)
        }

        /**
         * Only origTransId is set, so orderId keeps its default empty string.
         */
        fun newTransPayInfoLogDataExt(transId: String?): PayInfoLogDataExt {
            val uuid = UUID.randomUUID().toString()
            return PayInfoLogDataExt(
                uuid = uuid,
                origTransId = transId
            )
        }
    }

    fun upload(payStart: LogScene) {
        val map = HashMap<String, Any>()
        // The map holds this instance itself, not a snapshot of its fields.
        map["payInfo"] = this

        LogReportManger.uploadLog(
            UploadLogEntity.PaymentLog(
                payStart,
                map
            )
        )
    }
}
