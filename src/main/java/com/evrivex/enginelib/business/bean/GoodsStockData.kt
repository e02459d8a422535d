/*
 * Describes stock for one goods SKU and reduces it to a single BigDecimal, read from either a
 * weight string or an integer count.
 */
package com.evrivex.enginelib.business.bean

import java.math.BigDecimal

data class GoodsStockData(
    val goodsId: String,
    val skuId: String,
    val stockType: Int,
    val sourceFrom: Int = GoodsStockSourceFrom.LOCAL.ordinal,
    val stockNum: Int? = null,
    val repertoryWeight: String? = null,
    val repertoryNumType: Int = 0,
) {
    /**
     * Type 1 parses repertoryWeight, so "2.5" gives 2.5; other types use stockNum, and null gives
     * zero.
     */
    fun fetchStockNum(): BigDecimal =
        if (repertoryNumType == 1) {
            if (repertoryWeight.isNullOrEmpty()) BigDecimal.ZERO else BigDecimal(repertoryWeight)
        } else {
            stockNum?.let { BigDecimal.valueOf(it.toLong()) } ?: BigDecimal.ZERO
        }    // 库存数量或重量
}
