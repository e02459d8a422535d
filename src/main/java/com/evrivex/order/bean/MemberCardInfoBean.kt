/*
 * Card and order details, with getters deriving a formatted card number and a scaled integer
 * amount string.
 */
package com.evrivex.order.bean

import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.common.ext.getFormatCardNum
import java.math.BigDecimal

data class MemberCardInfoBean(
    var carType: String?,
    var cardFirstNum: String?,
    var cardLastNum: String?,
    var orderId: String?,
    var amount: String?,
) {
    val formatCardNum: String?
        get() = cardLastNum?.getFormatCardNum()

    //金额大于0时返回乘以100后的整数字符串，否则返回null
    val mountStr: String?
        get() {
            // E.g. amount "12.345" becomes 1234.5, and toInt drops the fraction, giving "1234".
            if (CommonUtil.checkNull(amount, "0").toBigDecimal() > BigDecimal.ZERO)
                return amount?.toBigDecimal()
                    ?.multiply(BigDecimal("100"))?.toInt().toString()
            else return null
        }

}
