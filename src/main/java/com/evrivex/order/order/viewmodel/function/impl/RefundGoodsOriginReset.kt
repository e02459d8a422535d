/*
 * Callback that clears an item's modified quantity and dish type and, only when isModify is true,
 * sets modifyOriginOrderedId to goodsBean's unique id in the main order.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder

internal class RefundGoodsOriginReset(private val isModify: Boolean, private val goodsBean: OrderInfoBean.OrderGoodsBean) : (OrderItemEntity.ItemExtInfo) -> Unit {
    override fun invoke(it: OrderItemEntity.ItemExtInfo) {
        it.modifiedQuality = null
        it.modifiedDishType = null
        // When isModify is false the existing modifyOriginOrderedId is left as it was, not
        // cleared.
        if (isModify) it.modifyOriginOrderedId = goodsBean.goodsUniqueIdInMainOrder()
    }
}
