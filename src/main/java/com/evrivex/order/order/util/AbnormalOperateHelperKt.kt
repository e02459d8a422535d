/*
 * Counts the goods left on an order; combos (dishType 1) add nothing.
 */
@file:JvmName("AbnormalOperateHelperKt")

package com.evrivex.order.order.util

import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType

fun OrderBean.getLeftGoodsCount(): Long {
    var count = 0L
    val isSplitOrder =
        splitType == OrderSplitType.GOODS.ordinal && getCustomerEntity() != null
    this.getGoodsList().forEach { goods ->
        val isCombo = goods.dishType == 1
        count += if (isCombo) {
            0
        } else {
            // A goods split with a customer entity adds getCeilIntValue of each fraction, or 0
            // when it is null; otherwise the plain quantity is added.
            if (isSplitOrder) {
                goods.getFractionNum()?.getCeilIntValue() ?: 0
            } else {
                goods.quantity.toInt()
            }
        }
    }
    return count
}
