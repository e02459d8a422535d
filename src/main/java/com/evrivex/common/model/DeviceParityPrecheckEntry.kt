package com.evrivex.common.model

/**
 * 单机对账预检明细。
 */
data class DeviceParityPrecheckEntry(
    val deviceSn: String,
    /** 对账是否一致 */
    val aligned: Boolean,
    /** 一行说明：一致或差异摘要 */
    val summaryZh: String,
)
