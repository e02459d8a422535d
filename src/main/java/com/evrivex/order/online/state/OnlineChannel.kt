/*
 * Order channels with numeric codes and bilingual labels; All (0) and Third (-1) carry empty
 * labels.
 */
package com.evrivex.order.online.state

/**
 * 订单渠道
 */
enum class OnlineChannel(val channel: Int, val text: MultiText) {
    All(0, MultiText("", "")), // 所有
    Online(1, MultiText("线上点单", "Online")),
    UberEats(8, MultiText("UberEats", "UberEats")),
    Doordash(9, MultiText("Doordash", "Doordash")),
    Grubhub(10, MultiText("Grubhub", "Grubhub")),
    Third(-1, MultiText("", ""))
}
