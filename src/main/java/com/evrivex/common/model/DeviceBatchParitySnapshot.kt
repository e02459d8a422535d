package com.evrivex.common.model

/**
 * 单机对账快照：某机的交易总笔数与总交易额。
 */
data class DeviceBatchParitySnapshot(
    val platformType: Int,
    val deviceSn: String,
    /** 该机交易总笔数 */
    val txnCount: Int,
    /** 该机交易总额（字符串形式） */
    val totalAmountMoney: String,
)
