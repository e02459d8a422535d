/*
 * Computes card-processing surcharges from the shop settings in GlobalDataManger, reading them
 * again on each call. A fee applies only when settings exist, posTransactionFeeEnable is non-zero
 * and the rate is non-zero; otherwise prices come back as plain dollar strings and fees as "0.0"
 * or "0". The rate is used as a fraction. getPriceWithCardFee and getCardFee take cents and return
 * dollars. calCardPrice takes a dollar amount that already includes the fee and splits it into
 * cash and fee parts.
 */
package com.evrivex.order.common.data

import android.text.TextUtils
import android.util.Log
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.common.state.PayCardMoneyBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import java.math.BigDecimal

/**
 *
 * 支付模里面数学计算的一些公共接口
 *
 */
object PayMathTools {

    private const val TAG = "PayMathTools"


    /**
     * 获取增加卡通道费后的价格，四舍五入保留两位小数
     */
    @JvmStatic
    fun getPriceWithCardFee(cashPrice: Int): String {

        val shopSettingEntity = GlobalDataManger.getShopInfoManger().shopSettingEntity

        return if (shopSettingEntity!=null) {
            if (shopSettingEntity.posTransactionFeeEnable == 0) return cashPrice.cents2dollar()
            val posTransactionFee = shopSettingEntity.posTransactionFee

            LocalLog.d(TAG,"getPriceWithCardFee: $posTransactionFee")
            // This is a string comparison, so "0" or "0.00" go through increaseByRate, which
            // leaves the value unchanged. Example: 1000 cents at rate "0.03" gives 1000 × 1.03 /
            // 100 = "10.30".
            if (posTransactionFee!="0.0")
                cashPrice.increaseByRate(posTransactionFee)
            else cashPrice.cents2dollar()


        }else{
            cashPrice.cents2dollar()
        }
    }


    /**
     * 是否按照折扣前计算小费
     */
    fun isTipBeforeDiscount(): Boolean {
        // Throws NullPointerException when taxVO is null. calculateType 1 marks calculation before
        // discount.
        return CacheModel.getPaymentSettingsBean().taxVO!!.calculateType == 1
    }

    /**
     * 获取卡通道费率的比例
     */
    fun getCardFeeRate(): String {
        val shopSettingEntity = GlobalDataManger.getShopInfoManger().shopSettingEntity
        // Returns "0" when there are no settings or the fee is disabled; otherwise returns the
        // stored rate text unchanged.
        if (shopSettingEntity == null||shopSettingEntity.posTransactionFeeEnable == 0) return "0"
        return shopSettingEntity.posTransactionFee
    }


    /**
     * 获取卡通道费
     */
    @JvmStatic
    fun getCardFee(cashPrice: Int): String {

        val shopSettingEntity = GlobalDataManger.getShopInfoManger().shopSettingEntity
        if (shopSettingEntity!=null) {
            Log.d(
                TAG,
                "getCardFee: posTransactionFeeEnable=${shopSettingEntity.posTransactionFeeEnable};getPosTransactionFee=${shopSettingEntity.posTransactionFee}"
            )
            if (shopSettingEntity.posTransactionFeeEnable == 0) return "0.0"
            val posTransactionFee = shopSettingEntity.posTransactionFee
            if (posTransactionFee!="0.0") {
                // Example: 1000 cents at "0.03" gives 1000 × 0.03 / 100 = 0.3, returned as "0.30".
                // A non-numeric rate such as an empty string makes the BigDecimal constructor
                // throw NumberFormatException.
                return (BigDecimal(cashPrice).multiply(BigDecimal(posTransactionFee)).divide(BD100))
                    .simplify()
                    .toString()
            }
        }
        // Reached when settings are missing or the rate text is exactly "0.0".
        return "0.0"
    }


    /**
     * 乘以比例
     */
    @JvmStatic
    private fun Int.increaseByRate(rate: String): String {
        // The receiver is in cents, so multiplying by 1 + rate and dividing by 100 gives dollars
        // including the fee, rounded half-up to two places.
        return BigDecimal(this)
            .multiply(BigDecimal(rate).add(BigDecimal(1)))
            .divide(BD100)
            .simplify()
            .toString()
    }


    /**
     * 计算卡通道手续费
     * 未收卡通道费时返回的结构为：amount（cashMoney）0.00（cardFee）amount（realPrice）
     */
    @JvmStatic
    fun calCardPrice(amount: String): PayCardMoneyBean {

        // Default split used when no fee applies: the whole amount is cash and the fee is 0.00.
        var bean =  PayCardMoneyBean(amount, "0.00", amount)
        val shopSettingEntity = GlobalDataManger.getShopInfoManger().shopSettingEntity

        if (shopSettingEntity!=null){
            val cardRates = shopSettingEntity.posTransactionFee
            // equals compares scale, so a rate written as "0.0" passes this check, but it then
            // yields a fee of 0.00 and the same split as the default.
            if (shopSettingEntity.posTransactionFeeEnable != 0 && !TextUtils.isEmpty(cardRates) && BigDecimal(cardRates) != BigDecimal.ZERO) {
                // Example: amount "10.30" at rate "0.03": 10.30 × 0.03 = 0.309, divided by 1.03
                // gives a fee of 0.30 and a cash part of 10.00.
                val big = BigDecimal(amount)
                val bigRate = BigDecimal(cardRates)
                // 手续费公式：amount*ratio/(1+ratio)，amount 为卡通道价格
                val cardFee = big.multiply(bigRate)
                    .simpleDivide(BigDecimal("1").add(BigDecimal(cardRates)))
                    .setScale(2, roundMode)
                // Cash is derived by subtraction, so cash plus fee always equals the amount
                // exactly.
                val cashResult = big.subtract(cardFee)
                bean = PayCardMoneyBean(cashResult.toString(), cardFee.toString(), amount)
                LocalLog.d(TAG,"calCardPrice: cardRates=$cardRates")
            }
        }
        LocalLog.d(TAG,"calCardPrice: cardRates=$,bean=$bean")
        return bean
    }

}
