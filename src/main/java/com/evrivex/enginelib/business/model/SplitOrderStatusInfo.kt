package com.evrivex.enginelib.business.model

/**
 * 子订单状态信息
 * customerId: customer代号
 * splitType 分单类型
 * status 状态
 * paymentStatus 支付状态
 * */
internal data class SplitOrderStatusInfo(
    val customerId: String,
    val splitType: Int,
    val status: Int,
    val paymentStatus: Int,
)
