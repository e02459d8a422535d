package com.evrivex.common.model

/** 默认打印端口 */
const val PRINT_PORT: Long = 9100L

/**
 * 打印中心信息。
 */
data class PrintCenterInfo(
    val msn: String,
    var ip: String,
    val port: Long = PRINT_PORT,
    var addTime: Long = 0L
)
