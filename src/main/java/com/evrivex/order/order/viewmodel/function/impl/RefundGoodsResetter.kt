/*
 * Implements a callback that clears an item's modify and refund fields, then either relinks the
 * item to the captured goods or drops the origin link depending on isModify, and ends with a
 * set-meal void update on thisApply.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.enginelib.entity.OrderItemEntity.ItemExtInfo
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.payment.adapter.goodsUniqueId

internal class RefundGoodsResetter(
    private val isModify: Boolean,
    private val orderListBean: OrderListBean,
    private val thisApply: OrderGoodsBean
) : (ItemExtInfo) -> Unit {

    override fun invoke(it: ItemExtInfo) {
        // Quantity, dish type and the main-order refund link are nulled first, so no earlier
        // refund state survives the reset.
        it.modifiedQuality = null
        it.modifiedDishType = null
        it.modifyRefundInMainOpId = null
        if (isModify) {
            it.modifyOriginOrderedId = orderListBean.orderGoodsBean.goodsUniqueId()
        } else {
            it.modifyOriginOrderedId = null
        }
        // Runs last, after the fields above are reset, passing the list bean's oPId and this item
        // to the extension on thisApply.
        with(OrderGoodsBeanExt) { thisApply.setMealVoidOperator(orderListBean.orderGoodsBean.oPId, it) }
    }

}
