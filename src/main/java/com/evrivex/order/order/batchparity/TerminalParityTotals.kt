package com.evrivex.order.order.batchparity

import java.math.BigDecimal

/**
 * 卡机侧汇总结果
 * @param transactionCount 总笔数
 * @param totalAmountDollars 总额（美元）
 */
data class TerminalParityTotals(
    val transactionCount: Int,
    val totalAmountDollars: BigDecimal
)
