package com.evrivex.enginelib.business

/**
 * Kds叫号消息
 * @param orderId 订单id
 * @param goodsList 商品标识列表
 * @param needSkipPrintSchemeList 需要跳过KDS出餐补打的打印机方案id列表
 * @param isPrinted 是否已打印
 */
data class KdsDrawDishNotify(val orderId: String,
                             val goodsList: HashSet<String>,
                             val needSkipPrintSchemeList: HashSet<String>? = null,
                             val isPrinted: Boolean = false)
