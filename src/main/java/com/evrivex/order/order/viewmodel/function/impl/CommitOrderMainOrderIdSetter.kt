/*
 * Implements a callback that sets an item's modifyOriginOrderedId from the captured goods'
 * main-order unique id rather than from their own goodsUniqueId.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.enginelib.entity.OrderItemEntity.ItemExtInfo
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder

internal class CommitOrderMainOrderIdSetter(
    private val originModifyRefund: OrderGoodsBean
) : (ItemExtInfo) -> Unit {

    override fun invoke(it: ItemExtInfo) {
        // The id is computed on each call from the current state of originModifyRefund.
        it.modifyOriginOrderedId = originModifyRefund.goodsUniqueIdInMainOrder()
    }
}
