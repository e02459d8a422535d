package com.evrivex.order.utils.payment

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum

/**
 * 封装支付交易所需的核心信息
 */
data class PaymentRecordInfo(
    val transId: String,
    val authCode: String? = null,
    val paymentPlatformType: Int,
    val payMethod: PayMethodEnum,
    val totalAmount: String,
    val cardDeviceSN: String? = null
)
