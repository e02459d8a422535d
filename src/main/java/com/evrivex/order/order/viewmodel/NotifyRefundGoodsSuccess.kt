/*
 * Forwards the refunded goods item unchanged and synchronously to the given success callback.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.clientlib.entity.OrderInfoBean

internal fun notifyRefundGoodsSuccess(
    onRefundGoodsSuccess: (OrderInfoBean.OrderGoodsBean) -> Unit,
    realRefundGoods: OrderInfoBean.OrderGoodsBean
) {
    onRefundGoodsSuccess(realRefundGoods)
}
