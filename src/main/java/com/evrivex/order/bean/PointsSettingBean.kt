/*
 * Holds a merchant's points configuration as nullable raw values and derives redemption settings
 * in update(). The derived vars keep their zero and false defaults until update() runs, and copy()
 * resets them, so call it after each construction or copy.
 */
package com.evrivex.order.bean

import java.math.BigDecimal
import java.math.RoundingMode

data class PointsSettingBean(
        val earnNum: Long? = null,
        val expireTime: String? = null,
        val expireType: Long? = null,
        val merchantId: Long? = null,
        val obtainTime: Long? = null,
        val obtainType: Long? = null,
        val orderObtainEnable: Long? = null,
        val orderRefundDeductEnable: Long? = null,
        val pointsEnable: Long? = null,
        val redeemEnable: Long? = null,
        val redeemNum: Double? = null,
        val ptmEnable: Long? = null,
        val pointsLimitEnable: Long? = null,
        val minAmount: Long? = null,
        val excludedActivities: String? = null,
        val mealIds: String? = null,
) {
    // Fields set outside the constructor
    var minCostToRedeem: BigDecimal = BigDecimal.ZERO
    var unavailableWithHappyHour = false
    var unavailableWithCoupons = false
    var earnPointsWithoutSku: List<String>? = null

    fun update() {
        // minAmount is divided by 100 to two places, so 1250 becomes 12.50; null gives zero.
        minCostToRedeem = minAmount?.toBigDecimal()?.divide(BigDecimal(100), 2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
        val excludedList = excludedActivities?.split(",")
        // Tokens must match exactly: "1,2" sets both flags, but "1, 2" leaves coupons false.
        unavailableWithHappyHour = excludedList?.contains("1") == true
        unavailableWithCoupons = excludedList?.contains("2") == true
    }
}
