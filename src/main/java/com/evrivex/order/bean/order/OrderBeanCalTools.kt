/*
 * Gratuity (gtip) helpers for orders: they prorate a split bill's share, write the shop's
 * configured gratuity onto an OrderBean, and pick the base total the gratuity is computed from.
 * initOrderGTip first resets the bean, then applies the shop setting through setOrderGTip. The
 * setting is read from GlobalDataManger and applies only when it is enabled and the party is large
 * enough. getOrderGTipSetting reads the same setting without touching a bean. The extension takes
 * its prices from the customer entity when present, else from the order info.
 */
package com.evrivex.order.bean.order

import android.util.Pair
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.order.common.state.GTipType
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.utils.CommonUtil
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

object OrderBeanCalTools {

    /**
     * 获得分单所需的gtip金额
     * @param orderInfoBean 订单实体
     */
    @JvmStatic
    fun calSplitGTipAmount(orderInfoBean: OrderInfoBean, splitSubtotalAmount: String): String {
        val GTipPrice = BigDecimal(CommonUtil.checkNull(orderInfoBean.tipGPrice, "0"))
        val totalPrice = BigDecimal(CommonUtil.checkNull(orderInfoBean.totalPrice, "0"))
        val splitPrice = BigDecimal(CommonUtil.checkNull(splitSubtotalAmount, "0"))

        // Prorates by share: gtip × split / total. For example, gtip 10, split 30 and total 100
        // give 3 before formatting. A zero total or a zero split returns "0" at once, so there is
        // no division by zero.
        return if (totalPrice.compareTo(BigDecimal(0)) == 0 || splitPrice.compareTo(BigDecimal(0)) == 0) "0"
        else PriceStringFormat.formatWithScale2(MathUtils.div(GTipPrice.multiply(splitPrice), totalPrice).toString())
    }

    @JvmStatic
    fun setOrderGTip(orderBean: com.evrivex.order.bean.order.OrderBean, gTipMethod: Int, percentOrAmount: String) {
        val percentOrAmountStr = CommonUtil.checkNull(percentOrAmount, "0")
        orderBean.setTipGMethod(gTipMethod)
        // Only the AMOUNT ordinal stores a fixed price; every other method value stores the same
        // string as a percentage.
        if (gTipMethod == GTipType.AMOUNT.ordinal) {
            orderBean.setGTipPriceStr(percentOrAmountStr)
        } else {
            orderBean.setGTipPercentage(percentOrAmountStr)
        }
    }

    @JvmStatic
    fun initOrderGTip(orderBean: com.evrivex.order.bean.order.OrderBean, people: Int) {
        // Resets to percentage 0 and price 0 first, so no earlier gtip survives when gratuity is
        // disabled, unset, or the party is below the threshold.
        orderBean.setTipGMethod(GTipType.PERCENTAGE.ordinal)
        orderBean.setGTipPercentage("0")
        orderBean.setGTipPriceStr("0")
        GlobalDataManger.getShopInfoManger().shopSettingEntity?.cardTipAndGratuityVO?.let {
            // Applies when gratuity is enabled and people is at least gratuityNumber. For example,
            // a threshold of 6 applies to 6 people but not to 5.
            if (it.gratuityEnable != 0 && it.gratuityNumber <= people) {
                setOrderGTip(orderBean, it.gratuityType, it.gratuityPercent)
            }
        }
    }

    @JvmStatic
    fun getOrderGTipSetting(customerNum: Int): Pair<Int, String> {
        return GlobalDataManger.getShopInfoManger().shopSettingEntity?.cardTipAndGratuityVO?.let {
            // Uses the same rule as initOrderGTip; otherwise, or with no setting, returns (0,
            // "0").
            if (customerNum >= it.gratuityNumber && it.gratuityEnable != 0) {
                Pair(it.gratuityType, it.gratuityPercent)
            } else Pair(0, "0")
        } ?: Pair(0, "0")
    }

    @JvmStatic
    fun OrderBean.getGtipCalTotalPrice(): String {
        // With calculationRules 2 the base is price minus the gtip it already includes, so price
        // 110 with gtip 10 gives 100. Otherwise totalPrice is used as is.
        if (GlobalDataManger.getShopInfoManger().shopSettingEntity?.cardTipAndGratuityVO?.calculationRules == 2) {//gTip 与乘客比例相关
            return if (this.customerEntity != null) {
                PriceStringFormat.formatWithScale2(
                    BigDecimal(this.customerEntity.price).subtract(BigDecimal(this.customerEntity.tipGPrice))
                        .toString()
                )
            } else {
                // toBigDecimalOrNull turns a null or unparseable order price or tipGPrice into
                // zero instead of failing.
                PriceStringFormat.formatWithScale2(
                    (this.orderInfoBean.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO).subtract(this.orderInfoBean.tipGPrice?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                        .toString()
                )
            }
        } else {
            return if (this.customerEntity != null) {
                PriceStringFormat.formatWithScale2(this.customerEntity.totalPrice)
            } else {
                PriceStringFormat.formatWithScale2(this.orderInfoBean.totalPrice)
            }
        }
    }
}
