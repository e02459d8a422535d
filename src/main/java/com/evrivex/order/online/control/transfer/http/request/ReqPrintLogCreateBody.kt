package com.evrivex.order.online.control.transfer.http.request

/**
 * Every field is a nullable var defaulting to null, so an empty body can be built and filled in
 * later; nothing here checks that any field is set.
 */
data class ReqPrintLogCreateBody(
    //商户id
    var merchantId: String? = null,
    //订单渠道
    var orderChannel: Int? = null,
    //订单创建时间 时间戳
    var orderCreateTime: Long? = null,
    //订单id
    var orderId: String? = null,
    //订单号
    var orderSn: String? = null,
    //订单排序号
    var orderSort: String? = null,
    //订单类型
    var orderType: String? = null,
    //打印机ip
    var printerIp: String? = null,
    //打印方案id
    var printingSchemeId: String? = null,
    //打印方案名称
    var printingSchemeName: String? = null,
    //需要打印的小票
    var receipt: String? = null,
    //小票类型
    var type: String? = null,
    //业务id
    var businessId: String? = null,
    //业务类型
    var businessType: String? = null
)
