package com.evrivex.enginelib.business.bean.enumtype

/* 外卖单-自提单 取餐状态请求参数 */
data class OrderPickupReqBean(
    val orderId: String,
    val orderNo: String,
    val status: OrderExtPickupStatus,
    val forceChange: Boolean,
)
