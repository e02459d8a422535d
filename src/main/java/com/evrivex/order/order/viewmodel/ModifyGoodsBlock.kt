/*
 * Calls block with refund then modified, synchronously; nothing here suspends.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.bean.order.OrderListBean

suspend fun modifyGoodsBlock(
    block: (OrderListBean, OrderListBean) -> Unit,
    refund: OrderListBean,
    modified: OrderListBean
) {
    block(refund, modified)
}
