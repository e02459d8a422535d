/*
 * Computes a split customer's subtotal as the sum of item total, pick fee and delivery fee,
 * formatted as a price string.
 */
package com.evrivex.order.payment.viewmodel

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

/**
 * 分账拓展
 * */
object SplitViewModelExt {
    fun getPriceSplitSubtotal(customerEntity: OrderSplitCustomerEntity?): String {
        return customerEntity?.run {
            // Each field is given "0" as its fallback, and BigDecimal keeps decimal sums exact,
            // for example 10.5 + 2 + 0 = 12.5. A null entity yields an empty string.
            val bigDecimalTotal = BigDecimal(CommonUtil.checkNull(totalPrice, "0"))
                .add(BigDecimal(CommonUtil.checkNull(pickFee, "0")))
                .add(BigDecimal(CommonUtil.checkNull(deliveryFee, "0")))
            PriceStringFormat.formatWithScale2(bigDecimalTotal.toString())
        } ?: ""
    }
}
