/*
 * Carries the VIP and points switches for a payment and converts a paid amount into whole earned
 * points.
 */
package com.evrivex.order.bean

import java.math.BigDecimal
import java.math.RoundingMode

data class PosPayIsVipBean(
        var isOpen: Boolean = false,  // 是否开启会员制度
        var paymentToVipFirstBonusNum: Int = 0,  // 买单时赠送vip会员积分
        var earnNum: Int = 0,  // 订单获得积分的消费总额
        var redeemEnable: Boolean = false,  // 是否能兑换积分
        var orderObtainEnable: Boolean = false,  // 是否订单获得积分
        var pointsEnable: Boolean = false,
) {
    /**
     * 获取 vip会员首次赠送积分字符串
     */
    fun getVipFirstBonusNumStr(): String = paymentToVipFirstBonusNum.toString()

    /**
     * 根据金额计算积分
     */
    fun calculatePoints(amount: BigDecimal?): Int {
        // 两个开关都打开才进行积分计算
        if (!pointsEnable || !orderObtainEnable) {
            return 0
        }
        // earnNum is the spend per point; 25.90 with earnNum 10 rounds down to 2 points. A zero or
        // negative earnNum or a null amount returns 0 instead of dividing.
        val earnNumBigDecimal = BigDecimal(earnNum.toString())
        if (amount != null && earnNumBigDecimal > BigDecimal.ZERO) {
            return amount.divide(earnNumBigDecimal, 0, RoundingMode.DOWN).toInt()
        }
        return 0
    }
}
