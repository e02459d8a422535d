/*
 * Holds one tax entry with a base rate and per-scenario rates, and picks the rate for an order
 * type as a BigDecimal.
 */
package com.evrivex.calculatorlib.bean

import java.math.BigDecimal

data class CalcGoodsTax(
    var taxId: Long,
    var name: String,
    var displayName: String,
    var nameKey: String,
    var taxPrice: String? = null,
    var rate: Double?,//税率
    var rateDinein: Double?,//堂食
    var ratePickup: Double?,//自提
    var rateDelivery: Double?,//外卖
    var type: Int,//类型是否预税 0-否 1-是（type =0 时真实税率根据订单场景动态取值）
    var isDiy: Int
) {
    // 根据订单类型获取真实税率
    fun getRealTax(orderType: Int): BigDecimal {
        // With type 1 the base rate applies whatever the order type, and a null rate gives zero.
        return if (type == 1) {
            BigDecimal.valueOf(rate ?: 0.0)
        } else {
            // Any other type lets the order type choose: 2 and 13 use rateDinein, 12 uses
            // rateDelivery, and 1, 4, 10 and 11 use ratePickup.
            when (orderType) {
                2 -> {
                    //堂食场景
                    BigDecimal.valueOf(rateDinein ?: 0.0)
                }
                12 -> {
                    //外卖场景
                    BigDecimal.valueOf(rateDelivery ?: 0.0)
                }
                1, 4 -> {
                    //自取场景
                    BigDecimal.valueOf(ratePickup ?: 0.0)
                }
                13 -> {
                    //堂食场景
                    BigDecimal.valueOf(rateDinein ?: 0.0)
                }
                10, 11 -> {
                    //外带场景
                    BigDecimal.valueOf(ratePickup ?: 0.0)
                }
                else -> {
                    // Unlisted order types fall back to rate; for example, orderType 3 with rate
                    // 0.1 gives 0.1.
                    BigDecimal.valueOf(rate ?: 0.0)
                }
            }
        }
    }
}
