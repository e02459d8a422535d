package com.evrivex.order.online.state

/**
 * 线上点单 退款渠道，1 现金，2 卡支付 8 UberEats 9 Doordash 10 Grubhub 11 Pos
 */
enum class OlRefundChannel(val channel: Int) {
    /**
     * Codes are not contiguous, so look entries up by channel, not ordinal.
     */
    Cash(1),
    CardPoint(2),
    UberEats(8),
    Doordash(9),
    Grubhub(10),
    Pos(11),
}
