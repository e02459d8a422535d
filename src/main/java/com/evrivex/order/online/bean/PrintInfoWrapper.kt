package com.evrivex.order.online.bean

/**
 * 用于组装打印相关信息
 */
data class PrintInfoWrapper(
    val detailBean: OnlineOrderDetail,
    val printInfoList: List<PrintInfo>
)
