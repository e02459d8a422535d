/*
 * Holds the fields of an order refund request as one data class, so a caller must supply only
 * orderId and refundChannel and every other field takes its default.
 */
package com.evrivex.order.online.control.transfer.http.request

import com.evrivex.order.online.state.OnlineRefundType
import com.evrivex.order.utils.DeviceUtils

/**
 * Defaults are worked out at each construction: msn calls DeviceUtils.getSN() unless passed and
 * posRefundType takes OnlineRefundType.REFUND.type, while payGtip, cashPrice and originReceiveData
 * are var, so they can change after construction.
 */
data class ReqOrderRefund(
    val orderId: String,
    val merchantId: String? = null,
    val orderStatus: String? = null,
    val paymentRecordId: String = "0",
    val reasonId: String = "0",
    val refundAmount: Int = 0,
    val cardFee: Int = 0,
    val refundChannel: Int,
    val refundText: String? = null,
    val posRefundType: Int = OnlineRefundType.REFUND.type,
    //刷卡信息
    val aId: String = "",
    val cardType: String = "",
    val cardLastNum: String = "",
    val authCode: String = "",
    val msn: String = DeviceUtils.getSN(),
    val refundTipPrice: Int = 0,
    val isCloseOrder: Int = 0,
    var payGtip: Int = 0,
    var cashPrice: Int = 0,
    var originReceiveData: String = "",
    val idInPax: String? = null,
)
