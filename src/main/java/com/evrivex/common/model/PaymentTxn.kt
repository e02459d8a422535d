package com.evrivex.common.model

/**
 * 支付交易
 */
data class PaymentTxn(
    var transId: String? = null,
    var bizType: Int = 0,//交易类型
    var orderId: String? = null,//订单号
    var createTime: Long = 0,//交易时间
    var shopId: String? = null,//店号
    var posSn: String? = null,//扣款机台
    var operator: String? = null,//操作员
    var operatorId: String? = null,
    var reqAmount: String? = null,//扣款金额
    var paySn: String? = null,
    var payDeviceType: Int = 0,
    var payDeviceName: String? = null,
    var posName: String? = null,//pos显示名称
    /** 记录状态，取值见 [PaymentTxnRecordStatus] */
    var recordStatus: Int = PaymentTxnRecordStatus.UNKNOWN
)
