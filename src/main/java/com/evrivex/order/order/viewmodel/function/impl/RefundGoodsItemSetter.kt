/*
 * Implements a callback that marks an item as a refund and points its origin id at the captured
 * goods' unique id.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.business.model.refactor.DishType
import com.evrivex.enginelib.entity.OrderItemEntity.ItemExtInfo
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.payment.adapter.goodsUniqueId

internal class RefundGoodsItemSetter(
    private val orderListBean: OrderListBean
) : (ItemExtInfo) -> Unit {

    override fun invoke(it: ItemExtInfo) {
        // Stores the enum's position, so reordering the DishType constants changes the stored
        // value.
        it.modifiedDishType = DishType.REFUND.ordinal
        it.modifyOriginOrderedId = orderListBean.orderGoodsBean.goodsUniqueId()
    }
}
