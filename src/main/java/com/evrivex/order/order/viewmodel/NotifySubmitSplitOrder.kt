/*
 * Forwards a split-order submission to its callback, always passing needCopy as false and the
 * goods list and isAddGoods unchanged.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.clientlib.entity.OrderInfoBean

fun notifySubmitSplitOrder(
    onSuccess: (goodsList: MutableList<OrderInfoBean.OrderGoodsBean>,
                needCopy: Boolean,
                isAddGoods: Boolean) -> Unit,
    goodsList: MutableList<OrderInfoBean.OrderGoodsBean>,
    isAddGoods: Boolean,
) {
    onSuccess(goodsList, false, isAddGoods)
}
